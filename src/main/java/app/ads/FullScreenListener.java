package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Follows a shown interstitial: once it closes, or fails to show, the ad is used up and the
 * listener hears that it closed.
 */
public final class FullScreenListener extends FullScreenContentCallback {
    public final AdMobInterstitial ad;
    public final AdEventListener listener;

    public FullScreenListener(AdMobInterstitial ad, AdEventListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        listener.onAdOpened();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ad.interstitialAd = null;
        listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        ad.interstitialAd = null;
        listener.onAdClosed();
    }
}
