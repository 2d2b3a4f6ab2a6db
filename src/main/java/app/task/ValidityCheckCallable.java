/*
 * Returns the owner's interstitial ad state as an Integer code: 2 when an ad is held and isValid()
 * is true, and 4 when none is held or it is invalid.
 */
package app.task;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class ValidityCheckCallable implements Callable {
    public final RewardAdBridge owner;

    public ValidityCheckCallable(RewardAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        LiteAbstractAD interstitialAd = this.owner.interstitialAd;
        return Integer.valueOf((interstitialAd == null || !interstitialAd.isValid()) ? 4 : 2);
    }
}
