/*
 * Adapts one object to many callback interfaces: a Play services connection hook and remote call,
 * an OkHttp authenticator and response callback, Gson serialization contexts and object
 * construction, a binder query hook, and the ad SDK's banner, interstitial, native, media and
 * reward listeners. Every constructor fixes an integer kind, which most listener methods switch on
 * to pick a branch and decide how target is cast. Ad events become a SparseArray of keyed values
 * passed to apply on the bridge that target holds, and only when that bridge is set. The HTTP
 * callbacks parse a JSON configuration and store slot ids and settings in static state on
 * AdHelper, MyApplication and WelcomeLogoActivity. They then either start the ad SDK or post a
 * result or error task to the main thread.
 */
package ads.bridge

import core.AdStatusTask
import core.AdTaskRunnable
import client.TaskContext
import service.ClientTask
import service.ParcelReplyCallback
import service.ParcelableStub
import service.ServiceRequest
import binder.ServiceBinder
import config.AppConfigHolder
import config.DeviceIdSource
import logging.AdLogger
import connection.ConnectionHandler
import helper.ContextHelper
import tasks.SecurityState

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.example.ssmfrwm.R
import com.example.ssmfrwm.manage.MyApplication
import com.example.ssmfrwm.ui.WelcomeLogoActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.internal.ObjectConstructor
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError

import json.GsonWrapper

import splash.InitTask
import welcome.LoadTask
import welcome.NoFillTask
import welcome.ReportTask
import welcome.RetryTask
import welcome.ShowErrorTask

import ids.BinderCallback
import ids.BinderQuery

import app.task.AdNotifier
import app.task.BannerAdBridge
import app.task.DispatchTask
import app.task.RewardAdBridge
import app.task.VideoAdBridge

import app.handlers.ShowResultTask

import app.ads.listener.AdErrorInfo
import app.ads.listener.BannerAdData
import app.ads.listener.BannerAdLoader
import app.ads.listener.InterstitialAdData
import app.ads.listener.InterstitialAdLoader
import app.ads.listener.NativeAdItem
import app.ads.listener.NativeAdLoader
import app.ads.listener.RewardAdLoader
import app.ads.listener.SplashAdLoader
import app.ads.listener.VideoAdLoader

import ads.AdHelper

import remote.RemoteCallException

import storage.PrefsHolder

import dispatch.ResultDispatcher

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.UnknownHostException
import java.util.ArrayDeque

import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** One adapter type serving several callback roles; [kind] selects the role and what [target] holds. */
class MultiCallbackAdapter : OnConnectionFailedListener, RemoteCall<Any, Any>, Authenticator, Callback, ObjectConstructor<Any>,
    JsonSerializationContext, JsonDeserializationContext, BinderCallback, NativeADEventListener,
    UnifiedBannerADListener, NativeADMediaListener, ADRewardListener, NativeADUnifiedListener,
    UnifiedInterstitialADListener {
    /**
     * Set once in a constructor and read by the when blocks; a kind with no branch of its own
     * falls into each method's else branch, so target must then have the type that branch casts
     * to.
     */
    @JvmField
    val kind: Int
    /**
     * Runtime type depends on the role: a GsonWrapper for the JSON contexts, a ConnectionHandler,
     * an ApiFeatureRequest, a Dns, a Constructor, an ad loader or bridge, a WelcomeLogoActivity or
     * a SharedPreferences. Each use casts it without a check, so a mismatched target throws
     * ClassCastException at the first call.
     */
    @JvmField
    var target: Any? = null

    /**
     * General form: the caller picks both the role and the object it acts on.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null, so any method that casts target fails until target is assigned directly.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Fixes kind at 4 and keeps the feature request as target, which accept later writes into the
     * outgoing parcel.
     */
    constructor(serviceRequest: ServiceRequest, clientSettings: ApiFeatureRequest) {
        kind = 4
        target = clientSettings
    }

    /**
     * Kind 22 wraps the context in a ContextHelper built with 6; every other kind wraps it in a
     * ContextSetup.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        target = when (kind) {
            22 -> ContextHelper(context, 6)
            else -> ContextSetup(context)
        }
    }

    /**
     * Picks a default target from kind. Kind 8 nests a second adapter of kind 9, whose target is a
     * fresh SecurityState; resetState walks that chain. Kind 21 gets an empty ArrayDeque, and any
     * other kind falls back to the system Dns, which authenticate uses when OkHttp passes no
     * route.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            8 -> MultiCallbackAdapter(9)
            9 -> SecurityState()
            21 -> ArrayDeque<Any>()
            else -> Dns.SYSTEM
        }
    }

    /**
     * Gson infers the type from the runtime class of src here, so generic type arguments are lost;
     * a null src gives JsonNull.
     */
    override fun serialize(src: Any?): JsonElement {
        return (target as GsonWrapper).gson.toJsonTree(src)
    }

    /**
     * Passing typeOfSrc lets Gson use the declared, possibly generic, type instead of the runtime
     * class.
     */
    override fun serialize(src: Any?, typeOfSrc: Type?): JsonElement {
        return (target as GsonWrapper).gson.toJsonTree(src, typeOfSrc)
    }

    override fun <T> deserialize(
        json: JsonElement?,
        typeOfT: Type?,
    ): T {
        // Gson builds the value for typeOfT and it is returned as T unchecked, so a mismatch with
        // the caller's T only shows up where the value is used.
        return (target as GsonWrapper).gson.fromJson(json, typeOfT)
    }


    /**
     * A result whose error code is 0 is treated as success and goes on to request the remote service
     * with the handler's scopes. Any other value is passed to the failure listener, and only if
     * one is set. Its target must then be a ResultDispatcher.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        val success = result.errorCode == ConnectionResult.SUCCESS
        // The cast runs before the branch, so target must be a ConnectionHandler for both
        // outcomes.
        val connectionHandler = target as ConnectionHandler
        if (success) {
            // Passes no account and the handler's own scopes.
            connectionHandler.getRemoteService(null, connectionHandler.scopes)
        } else {
            // The failure listener is itself an adapter, and its target carries the dispatcher
            // that receives the result.
            val callbackAdapter: MultiCallbackAdapter? = connectionHandler.failureListener
            if (callbackAdapter != null) {
                (callbackAdapter.target as ResultDispatcher).onConnectionFailed(result)
            }
        }
    }

    /**
     * Builds a binder transaction by hand, ignoring kind. The remote side reads the arguments in
     * this order: interface token, callback binder, a presence flag followed by the request, then
     * a binder slot.
     */
    override fun accept(clientTask: Any, resultCallback: Any) {
        val clientBase: TaskContext = clientTask as ClientTask
        val resultCallback = resultCallback as TaskCompletionSource<*>
        // Wraps the completion source so the remote reply can complete the Task that the caller
        // holds.
        val resultHolder = ParcelReplyCallback(resultCallback)
        val serviceBinder: ServiceBinder = clientBase.getService() as ParcelableStub

        val dataHolder: Parcelable = target as ApiFeatureRequest
        // Parcel.obtain takes a parcel from the pool; the writes below must stay in the order the
        // remote method reads them.
        val source = Parcel.obtain()
        source.writeInterfaceToken(serviceBinder.descriptor)
        source.writeStrongInterface(resultHolder)
        // A 1 flag tells the reader that a non-null parcelable follows, which is the usual AIDL
        // layout for parcelable arguments.
        source.writeInt(1)
        dataHolder.writeToParcel(source, 0)
        // Writes a null binder as the final argument.
        source.writeStrongBinder(null)
        // Transaction code 2 selects the remote method; no reply parcel is read here, because
        // results go back through resultHolder.
        serviceBinder.transact(source, 2)
    }

    /**
     * Answers an HTTP 401 or proxy 407 challenge with Basic credentials taken from the JVM-wide
     * java.net.Authenticator. Returning null tells OkHttp to stop retrying and deliver the
     * response as it is.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        val request = response.request
        val url = request.url
        // A 407 means the proxy, not the origin, wants credentials, and that changes the host,
        // port, requestor type and header name used below.
        val isProxyAuthRequired = response.code == HttpURLConnection.HTTP_PROXY_AUTH
        // Without a route there is no proxy information, and NO_PROXY sends resolveProxyAddress
        // down its direct-lookup path.
        val proxy = if (route != null) route.proxy else Proxy.NO_PROXY

        // Challenges are tried in the server's order. Schemes other than Basic are skipped, and
        // the first Basic challenge that yields credentials wins.
        for (challenge in challenges) {
            if (!"Basic".equals(challenge.scheme, ignoreCase = true)) {
                continue
            }

            // Prefers the route's resolver; the target Dns is used only when OkHttp supplies no
            // route.
            val dns = if (route != null) route.address.dns else target as Dns
            val authentication: PasswordAuthentication? = if (isProxyAuthRequired) {
                // For a proxy challenge the prompt names the proxy's host and port, so
                // proxy.address() must be an InetSocketAddress.
                val proxyInetSocketAddress = proxy.address() as InetSocketAddress
                java.net.Authenticator.requestPasswordAuthentication(
                    proxyInetSocketAddress.hostName,
                    resolveProxyAddress(proxy, url, dns),
                    proxyInetSocketAddress.port,
                    url.scheme,
                    challenge.realm,
                    challenge.scheme,
                    url.toUrl(),
                    java.net.Authenticator.RequestorType.PROXY
                )

            } else {
                // For an origin challenge the prompt names the URL's host and port, for example
                // 443 for an https URL without an explicit port.
                java.net.Authenticator.requestPasswordAuthentication(
                    url.host,
                    resolveProxyAddress(proxy, url, dns),
                    url.port,
                    url.scheme,
                    challenge.realm,
                    challenge.scheme,
                    url.toUrl(),
                    java.net.Authenticator.RequestorType.SERVER
                )

            }

            // Null means no registered authenticator supplied credentials, so the loop goes on to
            // the next challenge.
            if (authentication != null) {
                val authorizationHeader = if (isProxyAuthRequired) "Proxy-Authorization" else "Authorization"

                val username = authentication.userName
                // The password comes as a char array and is turned into a String for
                // Credentials.basic.
                val passwordString = String(authentication.password)
                // Base64-encodes user:password in the challenge's charset; for example, user a
                // with password b gives Basic YTpi.
                val credentials = Credentials.basic(username, passwordString, challenge.charset)

                // Returns a copy of the failed request. header replaces any earlier value instead
                // of adding one, so repeated retries don't stack credentials.
                return request.newBuilder()
                    .header(authorizationHeader, credentials)
                    .build()
            }
        }

        // Reached when no Basic challenge produced credentials.
        return null
    }

    /**
     * RemoteCallException and RemoteException pass through unchanged, and any other Exception is
     * wrapped in RemoteCallException, so callers see only those two exception types.
     */
    @Throws(RemoteException::class)
    override fun queryBinder(binder: IBinder): String {
        try {
            return (target as BinderQuery).query(binder)
        } catch (e: RemoteCallException) {
            // Caught before the general Exception clause, so it is rethrown as it is and not
            // wrapped a second time.
            throw e
        } catch (e: RemoteException) {
            throw e
        } catch (e: Exception) {
            throw RemoteCallException(e)
        }
    }

    /**
     * Walks the chain built by the kind-8 constructor: this adapter's target is the kind-9
     * adapter, whose target is the SecurityState whose result is set to null. Any other shape of
     * instance throws ClassCastException.
     */
    fun resetState() {
        ((this.target as MultiCallbackAdapter).target as SecurityState).setResult(null)
    }

    /**
     * Creates an instance by calling the stored no-argument constructor, which is how Gson's
     * ObjectConstructor gets an object before filling its fields.
     */
    override fun construct(): Any {
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance();
        } catch (e: InstantiationException) {
            // Names the constructor in the message and keeps the original exception as the cause.
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so the cause is the exception the constructor itself
            // threw.
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e.targetException);
        } catch (e:IllegalAccessException) {
            // Raised as AssertionError, so handlers that catch only RuntimeException will not
            // catch it.
            throw AssertionError(e);
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: MultiCallbackAdapter? = null

        /**
         * Gives the address shown to the password prompt. For a DIRECT proxy this is the first
         * address the resolver returns for the URL host; otherwise it is the proxy's own socket
         * address. If the lookup returns an empty list, first() throws NoSuchElementException.
         */
        @JvmStatic
        @Throws(UnknownHostException::class)
        fun resolveProxyAddress(
            proxy: Proxy,
            url: HttpUrl,
            dns: Dns,
        ): InetAddress {
            return when (proxy.type()) {
                Proxy.Type.DIRECT -> dns.lookup(url.host).first()
                else -> (proxy.address() as InetSocketAddress).address
            }
        }
    }

    /**
     * Kinds 17, 18, 23, 26 and 28 have their own branches; every other kind is handled as a splash
     * loader.
     */
    override fun onADClicked() {
        when (kind) {
            17 -> {
                (target as AdNotifier).notifyOnClickAd()
            }
            18 -> {
                // While the mediation ad object mGMAd is null, the click is dropped without any
                // event.
                val bannerAdBridge: MediationBaseAdBridge = target as BannerAdBridge
                if (bannerAdBridge.mGMAd != null) {
                    val data = SparseArray<Any>()
                    // putEvent fills data under the two header keys that onADLoaded and
                    // onADReceive write directly; any further keys are specific to the event.
                    util.CallbackHelper.putEvent(1009, data, -99999987, -99999985, Void::class.java)
                    bannerAdBridge.mGMAd.apply(data)
                }
            }
            23 -> {
                AdLogger.log("onADClicked ")
                // Needs both adData and its bridge. adData is first built in onADReceive, so
                // earlier clicks are ignored.
                val adData = (target as BannerAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60004, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
            26 -> {
                AdLogger.log("onADClicked")
                (target as NativeAdItem).onClicked()
            }
            28 -> {
                AdLogger.log("onADClicked")
                // The interstitial path has the same guard: no event until onADReceive has stored
                // adData with a bridge.
                val adData = (target as InterstitialAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60004, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
            else -> {
                // This fallback casts to SplashAdLoader, so a listener registered with any kind
                // that has no branch here must hold one.
                AdLogger.log("onADClicked")
                (target as SplashAdLoader).onClicked()
            }
        }
    }

    /**
     * Kinds 18 and 23 have their own branches; every other kind is treated as an interstitial
     * loader.
     */
    override fun onADClosed() {
        when (kind) {
            18 -> {
                val bannerAdBridge: MediationBaseAdBridge = target as BannerAdBridge
                if (bannerAdBridge.mGMAd != null) {
                    val data = SparseArray<Any>()
                    // The bridge path uses its own event codes, 1014 here, while both loader paths
                    // send 60006 for the same event.
                    util.CallbackHelper.putEvent(1014, data, -99999987, -99999985, Void::class.java)
                    bannerAdBridge.mGMAd.apply(data)
                }
            }
            23 -> {
                AdLogger.log("onADClosed ")
                val adData = (target as BannerAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60006, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
            else -> {
                AdLogger.log("onADClose")
                val adData = (target as InterstitialAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60006, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
        }
    }

    override fun onADError(adError: AdError?) {
    }

    /**
     * Kind 17 only notifies. Kind 26 reports through the native item's bridge, and every other
     * kind goes through a splash loader.
     */
    override fun onADExposed() {
        when (kind) {
            17 -> (target as AdNotifier).notifyOnShowAd()
            26 -> {
                AdLogger.log("onADExposed")
                val nativeAdItem = target as NativeAdItem
                if (nativeAdItem.bridge != null) {
                    val data = SparseArray<Any>()
                    // 60009 is the same code that the banner and interstitial loaders send from
                    // onADExposure.
                    util.CallbackHelper.putEvent(60009, data, -99999987, -99999985, Void::class.java)
                    nativeAdItem.bridge.apply(data)
                }
            }
            else -> {
                AdLogger.log("onADExposed")
                val splashAdLoader = target as SplashAdLoader
                if (splashAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60009, data, -99999987, -99999985, Void::class.java)
                    splashAdLoader.bridge.apply(data)
                }
            }
        }
    }

    /**
     * Same split as onADClosed: the banner bridge uses event 1008, while the banner loader and the
     * interstitial fallback both use 60009.
     */
    override fun onADExposure() {
        when (kind) {
            18 -> {
                val bannerAdBridge: MediationBaseAdBridge = target as BannerAdBridge
                if (bannerAdBridge.mGMAd != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(1008, data, -99999987, -99999985, Void::class.java)
                    bannerAdBridge.mGMAd.apply(data)
                }
            }
            23 -> {
                AdLogger.log("onADExposure ")
                val adData = (target as BannerAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60009, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
            else -> {
                AdLogger.log("onADExposure")
                val adData = (target as InterstitialAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60009, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
        }
    }

    /**
     * Same three-way split again, with event 1016 for the bridge and 60012 for both loader paths.
     */
    override fun onADLeftApplication() {
        when (kind) {
            18 -> {
                val bannerAdBridge: MediationBaseAdBridge = target as BannerAdBridge
                if (bannerAdBridge.mGMAd != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(1016, data, -99999987, -99999985, Void::class.java)
                    bannerAdBridge.mGMAd.apply(data)
                }
            }
            23 -> {
                AdLogger.log("onADLeftApplication ")
                val adData = (target as BannerAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60012, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
            else -> {
                AdLogger.log("onADLeftApplication")
                val adData = (target as InterstitialAdLoader).adData
                if (adData != null && adData.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60012, data, -99999987, -99999985, Void::class.java)
                    adData.bridge.apply(data)
                }
            }
        }
    }

    /**
     * Ignores kind and always treats target as a NativeAdLoader. Each SDK item is wrapped in a
     * NativeAdItem, and the whole list goes to the bridge under key 50015.
     */
    override fun onADLoaded(adList: MutableList<NativeUnifiedADData?>?) {
        // The size falls back to 0 when adList is null, so logging never throws.
        AdLogger.log("onADLoaded native list = $adList list.size = ${adList?.size ?: 0}")
        val nativeAdLoader = target as NativeAdLoader
        // A null list or a missing bridge drops the result without sending any failure event.
        if (nativeAdLoader.bridge != null && adList != null) {
            val data = SparseArray<Any>()
            data.put(-99999987, 60000)
            data.put(-99999985, null)
            // Sized to match the input; for example, three SDK items give three wrappers in the
            // same order, and a null entry is wrapped too, with null adData.
            val list = ArrayList<NativeAdItem>(adList.size)
            for (nativeUnifiedADData in adList) {
                val item = NativeAdItem()
                // Each item starts unregistered and gets its own click task of kind 28 bound to
                // that item.
                item.registered = false
                item.clickTask = AdTaskRunnable(28, item)
                item.adData = nativeUnifiedADData
                list.add(item)
            }
            data.put(50015, list)
            nativeAdLoader.bridge.apply(data)
        }
    }

    /**
     * Ignores kind, so target must be an InterstitialAdLoader whose adData was already built by
     * onADReceive.
     */
    override fun onADOpened() {
        AdLogger.log("onADOpened")
        val interstitialAdLoader = target as InterstitialAdLoader
        if (interstitialAdLoader.adData != null && interstitialAdLoader.adData.bridge != null) {
            val data = SparseArray<Any>()
            util.CallbackHelper.putEvent(60011, data, -99999987, -99999985, Void::class.java)
            interstitialAdLoader.adData.bridge.apply(data)
        }
    }

    override fun onADReceive() {
        when (kind) {
            18 -> {
                val bannerAdBridge = target as BannerAdBridge
                // notified makes sure success or failure is reported only once: whichever of
                // onADReceive and onNoAD runs first sets it, and later calls for this bridge do
                // nothing.
                if (!bannerAdBridge.notified) {
                    bannerAdBridge.notified = true
                    val unifiedBannerView: UnifiedBannerView? = bannerAdBridge.bannerView
                    val adBridgeLoader = bannerAdBridge.bannerLoader
                    // Without a banner view no price is set, but success is still reported.
                    if (unifiedBannerView != null) {
                        val clientBidding = adBridgeLoader.mediationLoader.isClientBidding()
                        if (clientBidding) {
                            val eCPM = bannerAdBridge.bannerView.getECPM()
                            // Client bidding reports the exact eCPM, and a value of 0 or below,
                            // such as -1, becomes 0.0. Otherwise multi-bidding reports only a
                            // level, and with neither mode no price is set.
                            bannerAdBridge.setCpm(if (eCPM > 0) eCPM.toDouble() else 0.0)
                        } else {
                            val multiBidding = adBridgeLoader.mediationLoader.isMultiBidding()
                            if (multiBidding) {
                                bannerAdBridge.setCpmLevel(bannerAdBridge.bannerView.getECPMLevel())
                            }
                        }
                    }
                    adBridgeLoader.mediationLoader.notifyAdSuccess(bannerAdBridge, bannerAdBridge.mGMAd)
                }
            }
            23 -> {
                AdLogger.log("onADReceive")
                val bannerAdLoader = target as BannerAdLoader
                if (bannerAdLoader.bridge != null) {
                    val bannerView: UnifiedBannerView? = bannerAdLoader.bannerView
                    // For the banner loader, adData is rebuilt on every receive that has a view;
                    // with no view, the previous adData, possibly null, is sent under 50005.
                    if (bannerView != null) {
                        val adData = BannerAdData()
                        adData.bannerView = bannerView
                        bannerAdLoader.adData = adData
                    }
                    val data = SparseArray<Any>()
                    data.put(-99999987, 60008)
                    data.put(-99999985, null)
                    data.put(50005, bannerAdLoader.adData)
                    bannerAdLoader.bridge.apply(data)
                }
            }
            else -> {
                AdLogger.log("adn onADReceive")
                val interstitialAdLoader = target as InterstitialAdLoader
                if (interstitialAdLoader.bridge != null) {
                    // Unlike the banner path, the interstitial keeps the first adData it builds
                    // and reuses it on later receives, even if interstitialAd is null.
                    if (interstitialAdLoader.adData == null) {
                        val interstitialAd: UnifiedInterstitialAD? = interstitialAdLoader.interstitialAd
                        val adData = InterstitialAdData()
                        adData.interstitialAd = interstitialAd
                        interstitialAdLoader.adData = adData
                    }
                    val data = SparseArray<Any>()
                    data.put(-99999987, 60008)
                    data.put(-99999985, null)
                    data.put(50005, interstitialAdLoader.adData)
                    interstitialAdLoader.bridge.apply(data)
                }
            }
        }
    }

    override fun onADStatusChanged() {
    }

    private fun handleAdError(adError: AdError) {
    }

    private fun handleAdFailure(adError: AdError) {
    }

    private fun handleAdWarning(adError: AdError) {
    }

    private fun onStartLoad() {
    }

    private fun onStopLoad() {
    }

    private fun onReset() {
    }

    private fun onPauseAd() {
    }

    private fun onAdFatal(adError: AdError) {
    }

    private fun onEndAd() {
    }

    private fun onProgress(progress: Int) {
    }

    private fun onBeginAd() {
    }

    private fun onRetryAd() {
    }

    private fun onResumeAd() {
    }

    private fun onSkipAd() {
    }

    private fun onCancelAd() {
    }

    override fun onNoAD(adError: AdError?) {
        when (kind) {
            18 -> {
                val bannerAdBridge = target as BannerAdBridge
                if (!bannerAdBridge.notified) {
                    bannerAdBridge.notified = true
                    // A null adError is reported as code -1 with a fixed message; the notified
                    // flag stops a later onADReceive from reporting success.
                    bannerAdBridge.bannerLoader.mediationLoader.notifyAdFailed(
                        adError?.errorCode ?: -1,
                        if (adError != null) adError.errorMsg else "位置错误"
                    )
                }
            }
            23 -> {
                AdLogger.log("onNoAD adError = $adError")
                // The banner loader's failure handling is delegated to its static helper, which
                // receives the raw error.
                BannerAdLoader.notifyLoadFailed(target as BannerAdLoader, adError)
            }
            25 -> {
                AdLogger.log("onNoAD adError = $adError")
                val nativeAdLoader = target as NativeAdLoader
                if (nativeAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    data.put(-99999987, 60001)
                    data.put(-99999985, null)
                    // The possibly null SDK error is wrapped in AdErrorInfo under key 50006; the
                    // interstitial fallback below sends the same shape.
                    data.put(50006, AdErrorInfo(adError))
                    nativeAdLoader.bridge.apply(data)
                }
            }
            else -> {
                AdLogger.log("adnOnError adError = $adError")
                val interstitialAdLoader = target as InterstitialAdLoader
                if (interstitialAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    data.put(-99999987, 60001);
                    data.put(-99999985, null);
                    data.put(50006, AdErrorInfo(adError));
                    interstitialAdLoader.bridge.apply(data)
                }
            }
        }
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * Kind 10 reports failure on the main thread. For other kinds, mode 2 in advertModel starts
     * the ad SDK directly, without posting to mainHandler. Any other mode posts LoadTask to
     * mainHandler.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            10 -> {
                // OkHttp runs callbacks on a background thread, so the result task is posted to
                // the main looper.
                Handler(Looper.getMainLooper()).post(ShowResultTask(this, 0))
            }
            else -> {
                e.printStackTrace()
                val welcomeLogoActivity = target as WelcomeLogoActivity
                if (MyApplication.advertModel == 2) {
                    welcomeLogoActivity.initAdSdk()
                } else {
                    welcomeLogoActivity.mainHandler.post(LoadTask(this))
                }
            }
        }
    }


    /**
     * Kind 10 checks for a success payload and hands its data object to DispatchTask on the main
     * thread. Every other kind parses the welcome-screen configuration, records the slot ids and
     * settings, and then chooses between starting the ad SDK and posting an error task.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            10 -> {
                // The !! requires a body; string() reads the body to the end, so it can be read
                // only once.
                val res = response.body!!.string()
                if (!res.isEmpty()) {
                    try {
                        val jsonObject = JSONObject(res)
                        Log.e("onResponse: ", "jsonObject=${jsonObject.toString()}")
                        // Success needs both code 1 and the fixed marker text inside msg; if
                        // either is missing, ShowResultTask is posted with 1.
                        if (jsonObject.getInt("code") == 1 && jsonObject.getString("msg")
                                .contains("成功")
                        ) {
                            val data = jsonObject.getJSONObject("data")
                            Handler(Looper.getMainLooper()).post(DispatchTask(4, this, data))
                        } else {
                            Handler(Looper.getMainLooper()).post(ShowResultTask(this, 1))
                        }
                    } catch (e: JSONException) {
                        // On a JSON error only the stack trace is printed and no task is posted.
                        e.printStackTrace()
                    }
                }
                response.close()
            }
            else -> {
                val welcomeLogoActivity = target as WelcomeLogoActivity
                // A non-2xx response skips parsing and goes to the else-if further down.
                if (response.isSuccessful) {
                    val res = response.body!!.string()
                    if (!res.isEmpty()) {
                        try {
                            val jsonObject = JSONObject(res)
                            val code = jsonObject.getInt("code")
                            // Code 400 with one of the two known messages posts a task, reports
                            // the failure and returns before the final decision. Any other 400
                            // message, or any 400 in mode 2, falls through to that decision.
                            if (code == 400) {
                                if (MyApplication.advertModel != 2) {
                                    if (jsonObject.getString("message") == "未匹配到发布的apk包") {
                                        welcomeLogoActivity.mainHandler.post(NoFillTask(this))
                                        WelcomeLogoActivity.reportFailure("${code}的vivo${MyApplication.versionName}版本异常");
                                        return
                                    } else if (jsonObject.getString("message") == "One record is expected, but the query result is multiple records") {
                                        welcomeLogoActivity.mainHandler.post(RetryTask(this))
                                        WelcomeLogoActivity.reportFailure("${code}的vivo${MyApplication.versionName}配置过多");
                                        return
                                    }
                                }
                            } else if (code == 200) {
                                // data and slotList are read with optString and parsed again, so a
                                // missing field becomes an empty string and the constructor throws
                                // JSONException, which the catch below logs.
                                val dataObj: JSONObject = JSONObject(jsonObject.optString("data"))
                                val slotList = JSONArray(dataObj.optString("slotList"))
                                if (slotList.length() > 0) {
                                    // In mode 2 the slot ids, app name, app id and mode are left
                                    // unchanged.
                                    if (MyApplication.advertModel != 2) {
                                        var index = 0
                                        // Fills each of the three ids from the first slot of its
                                        // type while that id is still empty, and stops once all
                                        // three are set. For example, types 3, 1, 1, 10 set
                                        // splash, then native, keep the first native id, then set
                                        // interstitial. Ids left from an earlier run are kept,
                                        // because the fields are static.
                                        while (index < slotList.length()) {
                                            val slot = slotList.getJSONObject(index)
                                            if (!AdHelper.splashSlotId.isEmpty() && !AdHelper.nativeSlotId.isEmpty() && !AdHelper.interstitialSlotId.isEmpty()) {
                                                break
                                            } else if (slot.getString("slotType") == "1" && AdHelper.nativeSlotId.isEmpty()) {
                                                AdHelper.nativeSlotId = slot.getString("slotId")
                                            } else if (slot.getString("slotType") == "3" && AdHelper.splashSlotId.isEmpty()) {
                                                AdHelper.splashSlotId = slot.getString("slotId")
                                            } else if (slot.getString("slotType") == "10" && AdHelper.interstitialSlotId.isEmpty()) {
                                                AdHelper.interstitialSlotId = slot.getString("slotId")
                                            }
                                            index++
                                        }
                                        MyApplication.adAppName = dataObj.getString("appName")
                                        MyApplication.adAppId = dataObj.getString("appId")
                                        // A null advertModel becomes -1, which fails the
                                        // advertModel >= 0 test at the end and leads to the error
                                        // branch.
                                        MyApplication.advertModel =
                                            if (dataObj.isNull("advertModel")) -1 else dataObj.getInt("advertModel")
                                    }
                                    // getString throws if uuid is absent; an empty uuid falls back
                                    // to the value saved earlier under UUID.
                                    val uuid = dataObj.getString("uuid")
                                    if (!uuid.isEmpty()) {
                                        WelcomeLogoActivity.uuid = dataObj.getString("uuid")
                                        PrefsHolder.prefs.edit().putString("UUID", uuid).apply()
                                    } else {
                                        WelcomeLogoActivity.uuid =
                                            PrefsHolder.prefs.getString("UUID", "")
                                    }
                                }
                                // Posted for any code-200 response, even when slotList is empty.
                                welcomeLogoActivity.mainHandler.post(AdStatusTask(18, this))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else if (MyApplication.advertModel != 2) {
                    welcomeLogoActivity.mainHandler.post(ReportTask(this))
                    WelcomeLogoActivity.reportFailure("模式接口未启动");
                    return
                }
                // The SDK starts in mode 2, or when the mode is 0 or above and all three slot ids
                // are non-empty. For example, mode 1 with an empty interstitial id posts
                // ShowErrorTask.
                if (MyApplication.advertModel == 2 || (MyApplication.advertModel >= 0 && !AdHelper.splashSlotId.isEmpty() && !AdHelper.nativeSlotId.isEmpty() && !AdHelper.interstitialSlotId.isEmpty())) {
                    // Views and the InitTask helper are assigned before initAdSdk is called, and
                    // this code runs on OkHttp's callback thread.
                    welcomeLogoActivity.splashContainer = welcomeLogoActivity.findViewById<FrameLayout>(R.id.splash_container)
                    welcomeLogoActivity.progressBar = welcomeLogoActivity.findViewById<ProgressBar>(R.id.pb)
                    welcomeLogoActivity.updateHelper = InitTask(welcomeLogoActivity)
                    welcomeLogoActivity.initAdSdk()
                } else {
                    welcomeLogoActivity.mainHandler.post(ShowErrorTask(welcomeLogoActivity))
                    // The report includes the mode and all three slot ids, so an empty one shows
                    // up as nothing after its label.
                    WelcomeLogoActivity.reportFailure("加载异常，模式为" + MyApplication.advertModel + ",开=" + AdHelper.splashSlotId + ",信=" + AdHelper.nativeSlotId
                            + ",插=" + AdHelper.interstitialSlotId)
                }
            }
        }
    }


    override fun onReward(rewardMap: MutableMap<String, Any>?) {
        when (kind) {
            20 -> {
                // Kind 20 sends event 1018 with fixed keys: 8017 set to true, 8018 the bridge's
                // reward amount and 8019 its reward name.
                MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify")
                val rewardAdBridge: MediationBaseAdBridge = target as RewardAdBridge
                if (rewardAdBridge.mGMAd != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(1018, data, -99999987, -99999985, Void::class.java)
                    data.put(8017, true);
                    data.put(8018, rewardAdBridge.rewardAmount);
                    data.put(8019, rewardAdBridge.rewardName);
                    rewardAdBridge.mGMAd.apply(data)
                }
            }
            else -> {
                Log.v("TTAD", "onReward map = $rewardMap")
                val rewardAdLoader = target as RewardAdLoader
                if (rewardAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60007, data, -99999987, -99999985, Void::class.java)
                    // Other kinds pass the SDK's raw reward map, possibly null, under 50010.
                    data.put(50010, rewardMap)
                    rewardAdLoader.bridge.apply(data)
                }
            }
        }
    }

    override fun onVideoCached() {
    }

    override fun onVideoClicked() {
        when (kind) {
            // Kind 19 only logs; every other kind asks the VideoAdLoader to handle the click.
            19 -> MediationApiLog.i((this.target as VideoAdBridge).tag, "onVideoClicked")
            else -> {
                AdLogger.log("onVideoCompleted")
                (target as VideoAdLoader).onClicked()
            }
        }
    }

    override fun onVideoCompleted() {
        when (kind) {
            // Kind 19 ignores completion; other kinds send 60005 through the loader's bridge once
            // it is set.
            19 -> {
            }
            else -> {
                AdLogger.log("onVideoCompleted")
                val videoAdLoader = target as VideoAdLoader
                if (videoAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60005, data, -99999987, -99999985, Void::class.java)
                    videoAdLoader.bridge.apply(data)
                }
            }
        }
    }

    override fun onVideoError(adError: AdError?) {
        when (kind) {
            19 -> Unit
            else -> {
                AdLogger.log("onVideoError adError = $adError")
                val videoAdLoader = target as VideoAdLoader
                if (videoAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    // Unlike the other video events, this one writes the header keys directly and
                    // stores Void::class.java rather than null under -99999985.
                    data.put(-99999987, 60010);
                    data.put(-99999985, Void::class.java);
                    data.put(50006, AdErrorInfo(adError));
                    videoAdLoader.bridge.apply(data)
                }
            }
        }
    }

    /**
     * Only the kind-19 bridge logs this event, and every other kind ignores it; onVideoLoaded and
     * onVideoLoading work the same way, and the load duration is not used.
     */
    override fun onVideoInit() {
        when (kind) {
            19 -> MediationApiLog.i((target as VideoAdBridge).tag, "onVideoInit: ")
            else -> Unit
        }
    }

    override fun onVideoLoaded(duration: Int) {
        when (kind) {
            19 -> MediationApiLog.i((target as VideoAdBridge).tag, "onVideoLoaded: ")
            else -> Unit
        }
    }

    override fun onVideoLoading() {
        when (kind) {
            19 -> MediationApiLog.i((target as VideoAdBridge).tag, "onVideoLoading: ")
            else -> Unit
        }
    }

    /**
     * Pause sends 60019 and resume sends 60020 through the loader's bridge, and only when the
     * bridge is set.
     */
    override fun onVideoPause() {
        when (kind) {
            19 -> Unit
            else -> {
                AdLogger.log("onVideoPause")
                val videoAdLoader = target as VideoAdLoader
                if (videoAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60019, data, -99999987, -99999985, Void::class.java)
                    videoAdLoader.bridge.apply(data)
                }
            }
        }
    }

    override fun onVideoReady() {
        when (kind) {
            19 -> MediationApiLog.i((target as VideoAdBridge).tag, "onVideoReady")
            else -> Unit
        }
    }

    override fun onVideoResume() {
        when (kind) {
            19 -> {
            }
            else -> {
                AdLogger.log("onVideoResume")
                val videoAdLoader = target as VideoAdLoader
                if (videoAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60020, data, -99999987, -99999985, Void::class.java)
                    videoAdLoader.bridge.apply(data)
                }
            }
        }
    }

    /**
     * Kind 19 logs the start; other kinds send 60018 through the loader's bridge.
     */
    override fun onVideoStart() {
        when (kind) {
            19 -> MediationApiLog.i((target as VideoAdBridge).tag, "onVideoStart")
            else -> {
                AdLogger.log("onVideoStart")
                val videoAdLoader = target as VideoAdLoader
                if (videoAdLoader.bridge != null) {
                    val data = SparseArray<Any>()
                    util.CallbackHelper.putEvent(60018, data, -99999987, -99999985, Void::class.java)
                    videoAdLoader.bridge.apply(data)
                }
            }
        }
    }

    /**
     * As with ready, only kind 19 logs this, and other kinds do nothing.
     */
    override fun onVideoStop() {
        when (kind) {
            19 -> MediationApiLog.i((target as VideoAdBridge).tag, "onVideoStop")
            else -> Unit
        }
    }

    /**
     * Prefers the device id from the shared app config. A null or empty value, or the literal "0",
     * falls back to the device_id entry in the target SharedPreferences, which itself defaults to
     * "0" when no entry exists.
     */
    fun getDeviceId(): String {
        val deviceId = (AppConfigHolder.instance.config as DeviceIdSource).getDeviceId()
        if (TextUtils.isEmpty(deviceId) || "0" == deviceId) {
            // orEmpty turns a null stored value into an empty string, so this path never returns
            // null.
            return (target as SharedPreferences).getString("device_id", "0").orEmpty()
        }
        return deviceId
    }

}
