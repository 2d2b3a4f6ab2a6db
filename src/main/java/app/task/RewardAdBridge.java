package app.task;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** The mediation's bridge of one GDT full-screen (reward) ad. */
public final class RewardAdBridge extends MediationBaseAdBridge {
    public UnifiedInterstitialAD interstitialAd;
    public Context context;
    public Object value;

    /** Keeps the context the ad is loaded and shown in. */
    public void prepare(Context context) {
        this.context = context;
    }

    public Object readValue() {
        return value;
    }
}
