/*
 * Runs one deferred action chosen by kind, casting target and payload to whatever that action
 * needs: reward ad preparation, a Google API connection result, listener and provider completion,
 * barcode result display, activity attach, load-result delivery, advertising id lookup, GDT init
 * config, ad view binding and an init countdown. The task holds only its three final fields, so
 * the caller must pair each kind with objects of the right types; a mismatch fails with
 * ClassCastException only when run() executes.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.example.ssmfrwm.scan.GoodsActivity;
import com.google.android.gms.common.ConnectionResult;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import account.GmsClient;
import adid.AdIdFetcher;
import adid.ErrorDispatchTask;
import ads.bridge.MultiCallbackAdapter;
import app.handlers.BarcodeQueryTask;
import app.handlers.ShowResultTask;
import async.ListenerEntry;
import async.ResultCallback;
import async.ResultListener;
import tasks.SecurityState;
import cache.PrimaryCache;
import cache.SecondaryCache;
import client.RemoteClient;
import engine.CallbackEntry;
import engine.CallbackException;
import engine.CallbackList;
import engine.LoadJob;
import executor.ExecutorHolder;
import inject.DeferredHandler;
import inject.DeferredProvider;
import inject.EmptyProvider;
import lifecycle.ActivityTask;
import provider.ValueProvider;
import remote.RemoteCallException;
import request.LoadRequest;
import service.AdServiceCallback;
import service.ApiConnection;
import service.ConnectionAttempt;
import startup.InitTracker;

/** Runs one of several deferred actions, selected by {@code kind}. */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 9 each have their own case in run(); every other value falls through to the
     * default init-countdown branch.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind; for example, kind 6 needs a LoadJob here and a LoadRequest
     * as payload.
     */
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Sets the same fields as the three-argument constructor, but takes them in a different order;
     * flag is not stored.
     */
    public DispatchTask(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Used by kind 6: it holds the request's lock and then the job's monitor, so the membership
     * check, resource acquire, result delivery and callback removal happen as one step against the
     * job's callback list.
     */
    private final void runSynchronized() {
        LoadRequest request = (LoadRequest) this.payload;
        // The verifier runs before any lock is taken.
        request.verifier.check();
        synchronized (request.lock) {
            synchronized ((LoadJob) this.target) {
                CallbackList callbacks = ((LoadJob) this.target).callbacks;
                // The request gets the result only if callbacks.entries contains an entry equal to
                // this request-and-default-executor pair; otherwise it goes straight to
                // finishCallback.
                CallbackEntry key = new CallbackEntry(request, ExecutorHolder.defaultExecutor);
                if (callbacks.entries.contains(key)) {
                    ((LoadJob) this.target).resource.acquire();
                    LoadJob job = (LoadJob) this.target;
                    try {
                        // The resource was acquired just above, before onResult hands it to the
                        // request along with the source and its flag.
                        request.onResult(job.resource, job.source, job.sourceFlag);
                    } catch (Throwable th) {
                        // The failure is wrapped and rethrown, so neither removeCallback nor
                        // finishCallback runs for this request.
                        throw new CallbackException(th);
                    }
                    ((LoadJob) this.target).removeCallback(request);
                }
                ((LoadJob) this.target).finishCallback();
            }
        }
    }

    @Override
    public final void run() {
        GmsClient gmsClient;
        RemoteClient client;
        DeferredHandler pendingHandler;
        switch (this.kind) {
            case 0:
                RewardAdBridge rewardAdBridge = (RewardAdBridge) this.target;
                Context context = (Context) this.payload;
                rewardAdBridge.prepare(context);
                TaskRecorder.record(context, DispatchTask.class.getName());
                return;
            case 1:
                // Looks up the live connection for this attempt's api key; if none is registered,
                // the result is dropped.
                ApiConnection connection = ((ConnectionAttempt) this.target).manager.connections.get(((ConnectionAttempt) this.target).apiKey);
                if (connection == null) {
                    return;
                }
                ConnectionResult connectionResult = (ConnectionResult) this.payload;
                // Any nonzero error code skips setup and passes the received result to
                // onConnectionFailed unchanged.
                if (connectionResult.getErrorCode() == ConnectionResult.SUCCESS) {
                    ((ConnectionAttempt) this.target).connected = true;
                    client = ((ConnectionAttempt) this.target).client;
                    // With sign-in required, the service is requested only when the attempt is
                    // connected and holds a gmsClient, using the attempt's scopes; with no
                    // gmsClient, nothing more happens here.
                    if (client.requiresSignIn()) {
                        ConnectionAttempt attempt = (ConnectionAttempt) this.target;
                        if (attempt.connected && (gmsClient = attempt.gmsClient) != null) {
                            client.getRemoteService(gmsClient, attempt.scopes);
                            return;
                        }
                        return;
                    }
                    try {
                        // Without sign-in, the service is requested with no account and the
                        // client's default scopes.
                        client.getRemoteService(null, client.getDefaultScopes());
                        return;
                    } catch (SecurityException e) {
                        // A SecurityException disconnects the client and reports DEVELOPER_ERROR,
                        // not the success result that was received.
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        client.disconnect("Failed to get service from broker.");
                        connection.onConnectionFailed(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR), null);
                        return;
                    }
                }
                connection.onConnectionFailed(connectionResult, null);
                return;
            case 2:
                ListenerEntry entry = (ListenerEntry) this.target;
                // onComplete runs while entry.lock is held.
                synchronized (entry.lock) {
                    ((ResultListener) entry.listener).onComplete((SecurityState) this.payload);
                }
                return;
            case 3:
                DeferredProvider deferredProvider = (DeferredProvider) this.payload;
                ValueProvider valueProvider = (ValueProvider) this.target;
                // Enforces single use: a delegate other than EmptyProvider.EMPTY means a provider
                // was already set, so a second call throws.
                if (deferredProvider.delegate != EmptyProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // The pending handler is taken and cleared in the same locked step that installs
                // the delegate, and it is then called outside the lock.
                synchronized (deferredProvider) {
                    pendingHandler = deferredProvider.pendingHandler;
                    deferredProvider.pendingHandler = null;
                    deferredProvider.delegate = valueProvider;
                }
                // The waiting handler, if any, gets the provider.
                if (pendingHandler != null) pendingHandler.handle(valueProvider);
                return;
            case 4:
                JSONObject json = (JSONObject) this.payload;
                // All eight keys must be present; a missing one throws JSONException, which is
                // printed, and the not-found result shows instead.
                try {
                    // The intent opens GoodsActivity from the activity held by the
                    // BarcodeQueryTask inside the adapter's target.
                    Intent intent = new Intent(((BarcodeQueryTask) ((MultiCallbackAdapter) this.target).target).activity, GoodsActivity.class);
                    // Order in the extra: name, brand, company, image, price, origin country,
                    // shelf life, certificate license; GoodsActivity gets the array as "goodsMsg".
                    String[] fields = new String[8];
                    fields[0] = json.getString("goods_name");
                    fields[1] = json.getString("brand");
                    fields[2] = json.getString("company");
                    fields[3] = json.getString("image");
                    fields[4] = json.getString("price");
                    fields[5] = json.getString("origin_country");
                    fields[6] = json.getString("shelf_life");
                    fields[7] = json.getString("certificate_license");
                    intent.putExtra("goodsMsg", fields);
                    ((BarcodeQueryTask) ((MultiCallbackAdapter) this.target).target).activity.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // ShowResultTask with code 1 runs directly on this thread, not posted.
                    new ShowResultTask((MultiCallbackAdapter) this.target, 1).run();
                    return;
                }
            case 5:
                ((ActivityTask) this.target).attach((Activity) this.payload);
                return;
            case 6:
                runSynchronized();
                return;
            case 7:
                AdServiceCallback callback = (AdServiceCallback) this.payload;
                AdIdFetcher fetcher = (AdIdFetcher) this.target;
                // Every outcome caught here is posted to the fetcher's handler rather than
                // delivered on this thread; only IOException is caught, so other exceptions post
                // nothing.
                Handler handler = fetcher.handler;
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(fetcher.context);
                    if (advertisingIdInfo == null) {
                        // Null info and limit-ad-tracking both become a RemoteCallException sent
                        // through ErrorDispatchTask with code 1.
                        handler.post(new ErrorDispatchTask(callback, new RemoteCallException("Advertising identifier info is null"), 1));
                    } else if (advertisingIdInfo.isLimitAdTrackingEnabled()) {
                        handler.post(new ErrorDispatchTask(callback, new RemoteCallException("User has disabled advertising identifier"), 1));
                    } else {
                        // On success the id string goes to CallbackTask with kind 7.
                        handler.post(new CallbackTask(callback, advertisingIdInfo.getId(), 7, false));
                    }
                    return;
                } catch (IOException e) {
                    handler.post(new ErrorDispatchTask(callback, new RemoteCallException(e), 1));
                    return;
                }
            case 8:
                ((GdtConfigHelper) this.target).applyInitConfig((MediationInitConfig) this.payload);
                return;
            case 9:
                ViewAdBinder binder = (ViewAdBinder) this.target;
                // Nothing is bound when the binder has no ad data or the container is null.
                if (binder.adData != null) {
                    ViewGroup container = (ViewGroup) this.payload;
                    if (container != null) {
                        container.removeAllViews();
                        Context viewContext = container.getContext();
                        if (viewContext instanceof Activity) {
                            ViewGroup contentView = ((Activity) viewContext).findViewById(android.R.id.content);
                            // A detached container in an Activity is briefly added to the content
                            // view at alpha 0, so bind runs while it is attached, then it is
                            // removed and reset to alpha 1; if there is no content view, bind runs
                            // on the detached container.
                            if (container.getParent() == null) {
                                if (contentView != null) {
                                    container.setAlpha(0.0f);
                                    contentView.addView(container);
                                }
                                binder.bind(container);
                                if (contentView != null) {
                                    contentView.removeView(container);
                                    container.setAlpha(1.0f);
                                }
                                return;
                            }
                        }
                        // A container that already has a parent, or whose context is not an
                        // Activity, is bound where it is.
                        binder.bind(container);
                        return;
                    }
                    return;
                }
                return;
            default:
                InitTracker tracker = (InitTracker) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.target;
                // Each completion counts down once; going below zero means more completions than
                // the tracker expected, so it throws.
                int remaining = tracker.pendingCount.decrementAndGet();
                if (remaining < 0) {
                    throw new IllegalStateException();
                }
                // Only the last completion sets the static initialized flag and notifies the
                // listener under the tracker lock; running is cleared after the lock is released.
                if (remaining == 0) {
                    synchronized (tracker) {
                        InitTracker.initialized = true;
                        tracker.listener.onFinished();
                    }
                    tracker.running.set(false);
                }
                // Each completion clears both caches and sets a null result, not just the last
                // one; with pendingCount 2, the first run leaves 1 and clears the caches, and the
                // second reaches 0 and also fires the listener.
                PrimaryCache.entries.clear();
                SecondaryCache.entries.clear();
                resultCallback.setResult(null);
                return;
        }
    }
}
