/*
 * Launch screen that gates the app on user consent, starts the ad SDK and then either requests a
 * splash ad or goes on to MainActivity. onCreate logs the app's signing-certificate fingerprints.
 * It then posts WelcomeTask 5 on the main looper when "isAgree" is stored, or shows an
 * AgreementDialog whose buttons take over. initAdSdk, loadSplashAd, routeToNext and goToMain form
 * the path from SDK start to the next screen, steered by MyApplication.advertModel. Delayed work
 * runs through timeoutHandler and mainHandler, both cleared in onDestroy. uploadInfo, reportDevice
 * and reportFailure post JSON to MyApplication URLs through the shared HttpClient, and callback
 * objects handle the replies.
 */
package com.example.ssmfrwm.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;

import common.AdCustomController;
import ads.AdHelper;
import common.HttpClient;
import common.SdkStartCallback;

import config.RiskConfigCallback;

import splash.AgreementClickListener;
import splash.AgreementDialog;
import splash.InitTask;
import splash.InitTaskRunnable;
import splash.LoadingDialog;
import splash.SdkCallback;
import splash.SplashLoadListener;
import splash.SplashShowListener;
import splash.WelcomeHandlerCallback;
import splash.WelcomeTask;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import report.ReportCallback;

import storage.PrefsHolder;

import ads.bridge.MultiCallbackAdapter;

public class WelcomeLogoActivity extends AppCompatActivity {
    /**
     * Released through its mediation manager in onDestroy; that is also the only place onDestroy
     * stops updateHelper.
     */
    public CSJSplashAd splashAd;
    public CSJSplashAd splashAdBackup;
    public ProgressBar progressBar;
    public FrameLayout splashContainer;
    public TextView statusView;
    public static String lastErrorText = "";
    /**
     * uuid and oaid are static, so every instance and callback share them, and reportFailure
     * writes them into each report as they stand.
     */
    public static String uuid = "";
    public static String oaid = "";
    public TTAdNative adNative;
    public TTAdNative adNativeBackup;
    public AdSlot splashSlot;
    public AdSlot preloadSlot;
    public AdSlot fallbackSlot;
    public Handler mainHandler;
    public SdkCallback sdkCallback;
    public SplashShowListener splashListener;
    public InitTask updateHelper;
    public Thread initThread;
    /**
     * Read by routeToNext: with advert model 1, a load in progress keeps this screen up instead of
     * going to MainActivity.
     */
    public boolean isLoading = false;

    public static final String tag = "GetKey";
    public String ipSource = "";
    public static String packageName;
    public boolean isRetrying = false;
    /**
     * Cached for the whole process; uploadInfo fetches it only while it is null or empty.
     */
    public static String ipAddress;
    public boolean isReady = false;

    public static boolean isDeviceChecked;
    /**
     * Written unquoted into uploadInfo's JSON, so the server gets a number, e.g. "vpn":0.
     */
    public int vpnFlag = 0;
    public int retryCount = 0;
    public WelcomeTask timeoutTask;
    /**
     * The Handler(Callback) constructor binds to the looper of the constructing thread. Messages
     * sent here are handled by a WelcomeHandlerCallback that holds this activity.
     */
    public final Handler timeoutHandler = new Handler(new WelcomeHandlerCallback(this));

    public static void routeToNext(WelcomeLogoActivity activity) {
        // && binds tighter than ||, so the test is (model 1 and not loading) or model 2. Model 2
        // always goes straight to MainActivity. Model 0, or model 1 while loading, sends messages
        // 3 and 4 instead.
        boolean shouldGoMain = MyApplication.advertModel == 1 && !activity.isLoading
                || MyApplication.advertModel == 2;
        if (shouldGoMain) {
            activity.goToMain();
            return;
        }
        // Message 3 is queued first and message 4 follows with zero delay, so the callback handles
        // them in that order.
        activity.timeoutHandler.obtainMessage(3).sendToTarget();
        Message msg = new Message();
        msg.what = 4;
        activity.timeoutHandler.sendMessageDelayed(msg, 0);
    }

    public static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two lowercase hex digits, and %02x prints a negative byte as its
            // unsigned value: (byte)-1 gives "ff". The result is therefore twice as long as the
            // digest: 40 characters for SHA-1 and 32 for MD5.
            sb.append(String.format("%02x", b));
        }

        return sb.toString();
    }

    public static void reportFailure(String reason) {

        // Nothing is sent while the shared client is shut down. This method expects
        // HttpClient.instance to exist already and, unlike reportDevice, does not recreate it.
        if (!HttpClient.instance.isShutdown()) {
            StringBuilder reportData = new StringBuilder();
            // Values are inserted verbatim between the quotes, so callers pass plain text for
            // reason.
            reportData.append("{\"deviceId\":\"");
            reportData.append(MyApplication.deviceId);
            reportData.append("\",");
            reportData.append("\"oaid\":\"");
            reportData.append(oaid);
            reportData.append("\",");
            reportData.append("\"reason\":\"");
            reportData.append(reason);
            reportData.append("\",");
            reportData.append("\"uuid\":\"");
            reportData.append(uuid);
            reportData.append("\"}");
            RequestBody requestBody = RequestBody.create(reportData.toString(), MyApplication.jsonMediaType);
            HttpClient.instance.post(requestBody, MyApplication.abnormalAppUserUrl, new ReportCallback(5));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_welcome_logo);

        statusView = findViewById(R.id.statusView);

        // Kept static so uploadInfo and reportDevice can send it as "appName".
        packageName = getApplicationContext().getPackageName();

        try {
            // Each signing certificate is logged three ways below. Any exception ends the loop and
            // is only logged, so startup goes on either way.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            for (Signature signature : signatures) {
                // 1. 签名文件的SHA1指纹（大写，冒号分隔，如：AA:BB:CC）
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                String sha1Hex = toHex(sha1.digest(signatureBytes));
                // The (?!$) lookahead keeps a colon off the last pair, so a 40-digit SHA-1 becomes
                // 20 pairs joined by 19 colons.
                Log.d(tag + "SHA1:", sha1Hex.toUpperCase().replaceAll("(.{2})(?!$)", "$1:"));

                // 2. 签名文件的MD5指纹
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                String md5Hex = toHex(md5.digest(signatureBytes));
                Log.d(tag + "MD5:", md5Hex);

                // 3. 签名文件的公钥
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The signature bytes hold the encoded certificate, so they parse directly as
                // X.509 without any unwrapping.
                X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signatureBytes));
                PublicKey publicKey = x509Cert.getPublicKey();
                byte[] encodedPublicKey = publicKey.getEncoded();
                String encode = Base64.encodeToString(encodedPublicKey, Base64.NO_WRAP);
                Log.d(tag + "公钥:", encode);

            }
        } catch (Exception e) {
            Log.d(tag, "printKeyInfo报错");
            e.printStackTrace();
        }

        initThread = new Thread(new WelcomeTask(this, 4));

        // The default is false, so a first launch with nothing stored always shows the agreement
        // dialog.
        boolean isAgree = PrefsHolder.prefs.getBoolean("isAgree", false);

        if (isAgree) {
            // Posting defers WelcomeTask 5 until after onCreate returns. onDestroy removes it if
            // the activity dies first.
            mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new WelcomeTask(this, 5));
            return;
        }

        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setContentView(R.layout.dialog_agree_user);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background replaces the default dialog frame, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView title = dialog.findViewById(R.id.tv_title);
        // The body view is stored on the dialog itself, so AgreementClickListener can reach it
        // through the dialog.
        dialog.contentView = dialog.findViewById(R.id.tv_bodyContent);
        TextView disagree = dialog.findViewById(R.id.tv_disagree);
        TextView agree = dialog.findViewById(R.id.tv_agree);

        // LinkMovementMethod makes the two anchor spans in the body clickable. Their hrefs are
        // bare names, not web addresses.
        dialog.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.contentView.setOnClickListener(new AgreementClickListener(dialog, this));

        dialog.show();

        title.setText("欢迎使用" + getString(R.string.app_name));

        String rawHtml = "我们非常注重您的个人信息保护。关于个人信息收集和使用的详细信息，在使用应用前，请您认真查阅<a href='" + "privacy_policy" + "'>《隐私政策》</a>和<a href='" + "user_agreement" + "'>《用户协议》</a>，您同意并接受全部条款后再使用我们的服务。";
        dialog.contentView.setText(Html.fromHtml(rawHtml, Html.FROM_HTML_MODE_LEGACY));

        // Both buttons share AgreementClickListener and are told apart by the last argument: 2 on
        // disagree, 1 on agree.
        disagree.setOnClickListener(new AgreementClickListener(this, dialog, 2));
        agree.setOnClickListener(new AgreementClickListener(this, dialog, 1));

        disagree.setText("不同意并退出");

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A loading dialog still showing is dismissed so its window doesn't outlive the activity.
        if (LoadingDialog.get(this).isShowing())
            LoadingDialog.get(this).dismiss();

        if (mainHandler != null) {
            // Passing null drops every pending callback and message, including a WelcomeTask 5
            // that hasn't run yet.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // The same for the SDK timeout and readiness rechecks.
        timeoutHandler.removeCallbacksAndMessages(null);

        if (splashAd != null && splashAd.getMediationManager() != null) { // 重要：释放广告资源
            splashAd.getMediationManager().destroy();
            // updateHelper is stopped only inside this branch, i.e. when a splash ad with a
            // mediation manager exists.
            if (updateHelper.running)
                updateHelper.stop();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // With advert model 0, coming back from a stop starts a fresh copy of this screen and
        // finishes the old one.
        if (MyApplication.advertModel == 0) {
            // 跳转到欢迎页
            Intent intent = new Intent(this, WelcomeLogoActivity.class);
            startActivity(intent);
            finish(); // 结束当前页面
        }
    }

    public final void loadSplashAd() {
        // Started before any request goes out. goToMain, and onDestroy's ad branch, stop it while
        // it is running.
        updateHelper.start();

        // 开屏广告加载
        AdSlot.Builder builder = new AdSlot.Builder();
        // The accepted image size is the full display in pixels, e.g. 1080×2400 on such a screen.
        // The extra object asks the mediation layer to include load-error details.
        splashSlot = builder
                .setCodeId(AdHelper.splashSlotId)
                .setImageAcceptedSize(getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build())
                .build();

        // Preloading runs only when advertModel is 0. The splash load below runs in every case.
        if (MyApplication.advertModel == 0) {
            // 预加载
            preloadSlot = new AdSlot.Builder().build();

            List<String> csjSlotIds = new ArrayList<>();
            csjSlotIds.add("YOUR_AD_SLOT_ID");

            // A single request info wraps preloadSlot and the slot-id list, and the preload call
            // takes a list of such infos.
            MediationPreloadRequestInfo requestInfo = new MediationPreloadRequestInfo(
                    7, preloadSlot, csjSlotIds);
            ArrayList<IMediationPreloadRequestInfo> infoList = new ArrayList<>();
            infoList.add(requestInfo);
            TTAdSdk.getMediationManager().preload(this, infoList, 2, 2);
        }

        // 3. 创建请求
        TTAdManager adManager = TTAdSdk.getAdManager();
        // initAdSdk calls this directly only once TTAdSdk.isSdkReady() is true, since adNative
        // comes from the initialized SDK's manager.
        adNative = adManager.createAdNative(this);

        // 4. 构建监听器
        TTAdNative.CSJSplashAdListener adListener = new SplashLoadListener(this);
        // Kept in a field rather than passed to the load, so it remains available once the ad is
        // ready to show.
        splashListener = new SplashShowListener(this);

        // 5. 发起请求（5秒超时）
        adNative.loadSplashAd(splashSlot, adListener, 5000);

    }

    /**
     * Advert model 2 skips the SDK completely. It posts an InitTaskRunnable to updateHelper's
     * handler instead and keeps it in pendingTask.
     */
    public final void initAdSdk() {
        // Any model other than 2 takes the SDK path, which covers models 0 and 1.
        if (MyApplication.advertModel != 2) {

            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(MyApplication.adAppId)
                    .setMediationConfig(new MediationConfig.Builder()
                            .build())
                    .appName(MyApplication.adAppName)
                    .useMediation(true) // 是否使用聚合功能, true表示使用
                    .debug(false)
                    .themeStatus(0)
                    .supportMultiProcess(false)
                    .customController(new AdCustomController())
                    .build();
            // SDK初始化
            TTAdSdk.init(WelcomeLogoActivity.this, config);
            // init must come before start. start reports through SdkStartCallback, and readiness
            // is polled below rather than awaited.
            TTAdSdk.start(new SdkStartCallback());

            // If the SDK is ready, the splash ad loads now. Otherwise a 10 s timeout task is armed
            // and readiness is checked once more. If it is still not ready, WelcomeTask 1 is
            // scheduled after 500 ms. The timeout is cancelled on the immediate-recheck path, and
            // onDestroy drops both.
            if (TTAdSdk.isSdkReady()) {
                loadSplashAd();
            } else {
                timeoutTask = new WelcomeTask(this, 0);
                timeoutHandler.postDelayed(timeoutTask, 10000);
                if (TTAdSdk.isSdkReady()) {
                    timeoutHandler.removeCallbacks(timeoutTask);
                    loadSplashAd();
                    return;
                }
                timeoutHandler.postDelayed(new WelcomeTask(this, 1), 500);
            }
        } else {
            InitTaskRunnable task = new InitTaskRunnable(updateHelper, 1);
            // pendingTask is set before the post, so updateHelper keeps a reference to the same
            // runnable it queues.
            updateHelper.pendingTask = task;
            updateHelper.handler.post(task);
        }
    }

    public final void goToMain() {
        // The running check makes a second call skip the stop. The method doesn't call finish(),
        // so this activity stays under MainActivity in the task.
        if (updateHelper.running)
            updateHelper.stop();

        Intent intent = new Intent(WelcomeLogoActivity.this, MainActivity.class);
        startActivity(intent);
    }

    public final void uploadInfo(String reportSource, String advertSource) {
        ipSource = "com.bbk.appstore";

        // A null cache triggers a fetch, and an empty result triggers one more. A non-empty cached
        // value is reused without any network call.
        if (ipAddress == null) {
            ipAddress = MyApplication.fetchPublicIp();
        }

        if (ipAddress.isEmpty()) {
            ipAddress = MyApplication.fetchPublicIp();
        }

        // Nothing is sent while the shared client is shut down. Unlike reportDevice, this method
        // doesn't recreate the client.
        if (!HttpClient.instance.isShutdown()) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"appName\":\"");
            sb.append(packageName);
            sb.append("\",");
            sb.append("\"code\":\"");
            sb.append("10001");
            sb.append("\",");
            sb.append("\"deviceId\":\"");
            sb.append(MyApplication.deviceId);
            sb.append("\",");
            sb.append("\"ip\":\"");
            sb.append(ipAddress);
            sb.append("\",");
            sb.append("\"vpn\":");
            sb.append(vpnFlag);
            sb.append(",");
            sb.append("\"");
            // The caller chooses the field name: reportSource becomes the key and advertSource its
            // value, so ("a","b") adds "a":"b".
            sb.append(reportSource);
            sb.append("\":\"");
            sb.append(advertSource);
            sb.append("\",");
            sb.append("\"pushlishSource\":\"");
            sb.append("vivo");
            sb.append("\",");
            sb.append("\"version\":\"");
            sb.append(MyApplication.versionName);
            sb.append("\"}");

            RequestBody requestBody = RequestBody.create(sb.toString(), MyApplication.jsonMediaType);

            Log.e("upload: ", sb.toString());
            // The full body is logged before sending, and MultiCallbackAdapter mode 15 receives
            // the reply together with this activity.
            HttpClient.instance.post(requestBody, MyApplication.advertModelUrl, new MultiCallbackAdapter(15, this));
        }
    }

    public final void reportDevice(String reportSource, String advertSource) {
        if (!HttpClient.instance.isShutdown()) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"code\":\"");
            sb.append("10001");
            sb.append("\",");
            sb.append("\"version\":\"");
            sb.append(MyApplication.versionName);
            sb.append("\",");
            sb.append("\"pushlishSource\":\"");
            sb.append("vivo");
            sb.append("\",");
            sb.append("\"appName\":\"");
            sb.append(packageName);
            sb.append("\"}");

            RequestBody requestBody = RequestBody.create(sb.toString(), MyApplication.jsonMediaType);

            // RiskConfigCallback carries reportSource and advertSource, together with this
            // activity, into the handling of the reply.
            HttpClient.instance.post(requestBody, MyApplication.riskConfigUrl, new RiskConfigCallback(7, this, reportSource, advertSource));
        } else {
            // 客户端不可用时重新创建后重试
            (HttpClient.instance = new HttpClient()).init();
            // The retry runs after the new client's init() returns. It recurses again only if that
            // client also reports shutdown.
            reportDevice(reportSource, advertSource);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10086 is handled; any other code does nothing beyond the super call.
        if (requestCode == 10086) {
            int deniedCount = 0;
            // Counting stops at the first permission that was not granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedCount += 1;
                    {
                        if (deniedCount > 0) {
                            break;
                        }
                    }
                }
            }

            // The SDK is initialized whatever the grant results were, so a denial does not hold up
            // startup.
            initAdSdk();

        }
    }


}
