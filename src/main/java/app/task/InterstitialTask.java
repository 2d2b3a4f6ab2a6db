/*
 * Runs one of two actions on the owner's interstitial ad: kind 0 destroys the ad and clears the
 * reference, and any other kind sends a win notification with the owner's CPM.
 */
package app.task;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public final class InterstitialTask implements Runnable {
    public final int kind;
    public final RewardAdBridge owner;

    public InterstitialTask(RewardAdBridge owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UnifiedInterstitialAD unifiedInterstitialAD = owner.interstitialAd;
                // Destroy is skipped when no ad is held, so a second run does nothing.
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.destroy();
                    owner.interstitialAd = null;
                    return;
                }
                return;
            default:
                // The int cast drops any fractional part; a CPM of 12.7 is sent as 12.
                owner.interstitialAd.sendWinNotification((int) owner.getCpm());
                return;
        }
    }
}
