/*
 * Runs the main screen: three tab layouts route clicks into selectTab, where indices 0 and 2 post
 * FragmentSwitchTask page switches and index 1 starts PortraitCaptureActivity to scan. The scanned
 * text returns through onActivityResult, which opens links in WebActivity and sends other
 * non-Wi-Fi text to BarcodeQueryTask. It parses WIFI: codes and, depending on the static
 * connectDirectly flag, either passes them to connectToWifi or shows them in ShowResultActivity.
 * On Q and later, connectToWifi keeps the network in the pending fields while location permission
 * is missing, and onRequestPermissionsResult retries it for request 10010.
 */
package com.example.ssmfrwm;

import permission.PermissionUtil;

import toast.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.handlers.BarcodeQueryTask;
import app.handlers.ButtonClickListener;
import app.handlers.ExitOnBackCallback;
import app.handlers.FragmentSwitchTask;
import app.handlers.PermissionDialogListener;
import app.handlers.WifiConnectReceiver;
import app.handlers.WifiTimeoutTask;

import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.scan.PortraitCaptureActivity;
import com.example.ssmfrwm.scan.ShowResultActivity;
import com.example.ssmfrwm.scan.WebActivity;
import com.example.ssmfrwm.ui.BaseActivity;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

import ads.AdHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public LinearLayout[] tabLayouts;
    public int currentTab = -1;
    /**
     * Static, so it is shared by every instance; selectTab clears it before each scan, and
     * onActivityResult reads it to choose between connecting and only showing the Wi-Fi details.
     */
    public static boolean connectDirectly = false;
    public String pendingSsid;
    public String pendingPassword;
    public String pendingEncryption;
    /**
     * Bound to the main looper. It carries the FragmentSwitchTask posts with codes 1 and 3, which
     * depend on advertModel, so onDestroy can remove them all at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView titleView;

    public final void connectToWifi(String ssid, String password, String encryption) {
        Log.e("connectToWifi: ", "ssid=" + ssid + "\nencryptionType=" + encryption);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            if (!wifiManager.setWifiEnabled(true)) {
                ToastUtil.show("无法启用Wi-Fi，请手动开启");
                return;
            }
        }
        // On Q and later the encryption argument is not used: the network is offered as a
        // suggestion with a WPA2 passphrase, and the user still has to connect by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (PermissionUtil.checkLocationPermission(MainActivity.this, this)) {
                WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder().setSsid(ssid).setWpa2Passphrase(password).build();
                List<WifiNetworkSuggestion> suggestions = new ArrayList<>();
                suggestions.add(suggestion);
                int status = wifiManager.addNetworkSuggestions(suggestions);
                if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                    ToastUtil.show("网络已添加，请手动连接");
                } else {
                    ToastUtil.show("添加网络失败，可使用其他扫码功能获取WIFI信息");
                }
            } else {
                // Remember the network until the location permission is granted
                pendingSsid = ssid;
                pendingPassword = password;
                pendingEncryption = encryption;
            }
        } else {
            WifiConfiguration wifiConfig = new WifiConfiguration();
            // WifiConfiguration takes a text SSID inside double quotes, so Home becomes "Home"
            // with the quote characters included; the same quoting is used in the match below and
            // for the WEP and PSK keys.
            wifiConfig.SSID = "\"" + ssid + "\"";
            // toUpperCase makes the match case-insensitive, so "wpa2" picks the WPA2 case; any
            // type not listed shows a toast and adds nothing.
            switch (encryption.toUpperCase()) {
                case "WEP":
                    wifiConfig.wepKeys[0] = "\"" + password + "\"";
                    wifiConfig.wepTxKeyIndex = 0;
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    break;
                case "WPA":
                case "WPA2":
                case "WPA/WPA2":
                    wifiConfig.preSharedKey = "\"" + password + "\"";
                    break;
                case "NOPASS":
                case "NONE":
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
                default:
                    ToastUtil.show("不支持的加密类型: " + encryption);
                    return;
            }
            try {
                // This branch runs only below Q, so the first test always holds and the permission
                // check is not reached. Entries with the same quoted SSID are removed so the new
                // configuration replaces them, and a SecurityException only shows a toast before
                // the add still goes ahead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionUtil.checkLocationPermission(MainActivity.this, this)) {
                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                    if (configuredNetworks != null) {
                        for (WifiConfiguration existingConfig : configuredNetworks) {
                            if (existingConfig.SSID != null && existingConfig.SSID.equals("\"" + ssid + "\"")) {
                                wifiManager.removeNetwork(existingConfig.networkId);
                                wifiManager.saveConfiguration();
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                Toast.makeText(this, "需要位置权限来管理WIFI网络", Toast.LENGTH_SHORT).show();
            }
            int netId = wifiManager.addNetwork(wifiConfig);
            if (netId == -1) {
                ToastUtil.show("添加网络配置失败，可使用其他扫码功能获取WIFI信息");
                return;
            }
            // The second argument asks the system to disable the other configured networks while
            // connecting to this one.
            boolean success = wifiManager.enableNetwork(netId, true);
            if (success) {
                // The receiver listens for network state changes, and the same receiver is handed
                // to WifiTimeoutTask, which runs 15000 ms (15 s) later. That task is posted on a
                // new Handler rather than on the handler field, so onDestroy does not cancel it.
                WifiConnectReceiver connectReceiver = new WifiConnectReceiver(this, wifiManager, ssid);
                registerReceiver(connectReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
                new Handler().postDelayed(new WifiTimeoutTask(this, wifiManager, ssid, connectReceiver), 15000);
            } else {
                ToastUtil.show("连接失败");
            }
        }
    }

    public final void selectTab(int target, boolean skipAd) {
        // Choosing the already active tab does nothing. Index 1 never becomes currentTab, so the
        // scan tab can be chosen again and again.
        if (currentTab == target) return;
        // At the first call -1 becomes 0; for onCreate's selectTab(0, true) this unhighlights tab
        // 0 and then highlights it again.
        if (currentTab < 0) currentTab = 0;
        switch (target) {
            case 0:
                // Posted on the main looper like the tasks on handler, so the page switch runs
                // before task 1 or 3 posted later in the same case. Because it goes through a new
                // Handler, onDestroy does not remove it.
                new Handler(Looper.getMainLooper()).post(new FragmentSwitchTask(this, 0));
                updateTabIcon(currentTab, false);
                currentTab = target;
                updateTabIcon(target, true);
                // Task 1 is posted only when advertModel is 0 and skipAd is false; onCreate
                // passes true, so the first show never posts it.
                if (MyApplication.advertModel == 0) {
                    if (!skipAd) handler.post(new FragmentSwitchTask(this, 1));
                }
                break;
            case 1:
                // The scan tab opens the camera instead of switching pages
                if (PermissionUtil.checkCameraPermission(MainActivity.this, this)) {
                    connectDirectly = false;
                    // currentTab is left unchanged here, so the previous tab stays highlighted
                    // while the camera is open.
                    startActivityForResult(new Intent(this, PortraitCaptureActivity.class), 0);
                }
                break;
            case 2:
                new Handler(Looper.getMainLooper()).post(new FragmentSwitchTask(this, 2));
                updateTabIcon(currentTab, false);
                currentTab = target;
                updateTabIcon(target, true);
                // Unlike case 0, this post does not depend on skipAd.
                if (MyApplication.advertModel == 0)
                    handler.post(new FragmentSwitchTask(this, 3));
                break;
        }
    }

    public final void updateTabIcon(int index, boolean isSelected) {
        if (index < 0) return;
        // Relies on tabLayouts having been built in onCreate; index 1 falls to the default case,
        // and its icon is never changed.
        ImageView icon = tabLayouts[index].findViewById(R.id.tab_icon);
        switch (index) {
            case 0:
                icon.setImageResource(isSelected ? R.drawable.focus_icon : R.drawable.tab_bg);
                break;
            case 2:
                icon.setImageResource(isSelected ? R.drawable.setting_icon_selected : R.drawable.setting_icon_notselected);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result that carries a SCAN_RESULT
        // extra goes through this parsing.
        if (data != null && data.getStringExtra("SCAN_RESULT") != null) {
            if (resultCode == BaseActivity.RESULT_OK) {
                String scanResult = data.getStringExtra("SCAN_RESULT");
                if (scanResult.startsWith("http://") ||
                        scanResult.startsWith("https://") ||
                        scanResult.startsWith("HTTP://") ||
                        scanResult.startsWith("HTTPS://")) {
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("ScanResult", scanResult);
                    startActivity(intent);
                } else if (scanResult.startsWith("WIFI:")) {
                    // For "WIFI:T:WPA;S:Home;P:abc123;;", in any field order, this gives encType
                    // "WPA", ssid "Home" and password "abc123". Fields end at each ';' that no
                    // backslash escapes, and a backslash in a value escapes the character after it.
                    String[] parts = scanResult.substring(5).split("(?<=(?<!\\\\)(?:\\\\\\\\){0,64});");
                    String ssid = null;
                    String password = null;
                    String encType = null;
                    for (String part : parts) {
                        if (part.startsWith("S:")) {
                            ssid = part.substring(2).replaceAll("\\\\(.)", "$1");
                        } else if (part.startsWith("P:")) {
                            password = part.substring(2).replaceAll("\\\\(.)", "$1");
                        } else if (part.startsWith("T:")) {
                            // Unlike S: and P:, the type is kept as written, with no unescaping.
                            encType = part.substring(2);
                        }
                    }
                    if (connectDirectly) {
                        // Both S: and P: must be present; a missing T: still passes and leaves
                        // encType null.
                        if (ssid != null && password != null) {
                            connectToWifi(ssid, password, encType);
                        } else {
                            Toast.makeText(this, "无效的 WIFI 二维码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this, ShowResultActivity.class);
                        // A missing field shows as the text null, since string concatenation
                        // prints null references that way.
                        intent.putExtra("ScanResult", "Wifi名称：" + ssid + "\n\nWifi密码：" + password + "\n\nWifi加密方式：" + encType);
                        startActivity(intent);
                    }
                } else {
                    // The query runs on its own thread, off the main thread that delivers this
                    // result.
                    Thread thread = new Thread(new BarcodeQueryTask(this, scanResult));
                    thread.start();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        titleView = findViewById(R.id.title);
        titleView.setText(WelcomeLogoActivity.uuid);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // With edge-to-edge drawing, the content would sit under the status and navigation
            // bars; padding the root by their insets keeps it clear of them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        FrameLayout fragmentContainer = findViewById(R.id.fragment_container);
        // The array order fixes the indices 0, 1 and 2 passed to each ButtonClickListener and used
        // by selectTab and updateTabIcon.
        tabLayouts = new LinearLayout[]{findViewById(R.id.tab_scan), findViewById(R.id.tab_user_center), findViewById(R.id.tab_setting)};
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setOnClickListener(new ButtonClickListener(this, i, 0));
        }
        // skipAd is true, so the first page appears without posting task 1, even when advertModel
        // is 0.
        selectTab(0, true);
        if (MyApplication.advertModel == 1) {
            AdHelper.loadFullScreenAd(this);
        }
        getOnBackPressedDispatcher().addCallback(this, new ExitOnBackCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (AdHelper.fullScreenVideoAd != null) {
            if (AdHelper.fullScreenVideoAd.getMediationManager() != null) {
                AdHelper.fullScreenVideoAd.getMediationManager().destroy();
            }
        }
        if (handler != null) {
            // A null token removes every pending callback and message on handler, so tasks 1 and 3
            // cannot run after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera permission for scanning
        if (requestCode == 10088) {
            boolean denied = false;
            boolean isForever = false;
            // The loop stops at the first refused permission. If the system would no longer show a
            // rationale for that permission, the refusal counts as permanent and the dialog below
            // is shown instead of a toast.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {
                    isForever = true;
                }
                break;
            }
            // When no result is refused, the scanner starts right away, as case 1 of selectTab
            // does.
            if (!denied) {
                startActivityForResult(new Intent(this, PortraitCaptureActivity.class), 0);
            } else if (isForever) {
                new AlertDialog.Builder(this)
                        .setTitle("需要相机权限")
                        .setMessage("此功能需要相机权限，但您已永久拒绝。请到设置中手动开启权限")
                        .setPositiveButton("去设置", new PermissionDialogListener(0, this))
                        .setNegativeButton("取消", null).show();
            } else {
                ToastUtil.show("权限没有开启！无法为您提供此功能！");
            }
            // Reset on every outcome of this request, as it is for request 10010 below.
            PermissionUtil.requestState.reset();
            return;
        }
        if (requestCode == 10001) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("权限没有开启！部分功能将会无法使用！");
                    return;
                }
            }
            return;
        }
        // Location permission needed to connect to the scanned Wi-Fi
        if (requestCode == 10010) {
            // Only the first result is checked. The retry needs all three pending values, which
            // connectToWifi stores only on the Q-and-later path when permission was missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingSsid != null && pendingPassword != null && pendingEncryption != null) {
                    connectToWifi(pendingSsid, pendingPassword, pendingEncryption);
                }
            } else {
                Toast.makeText(this, "需要位置权限才能连接WIFI", Toast.LENGTH_SHORT).show();
            }
            PermissionUtil.requestState.reset();
        }
    }
}
