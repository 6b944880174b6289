/*
 * AdMob load callback for one AdMobInterstitial. On success it attaches the full-screen listener
 * and stores the ad; on failure it clears the stored ad. In both cases it passes the outcome on to
 * the AdEventListener.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps a loaded interstitial in its AdMobInterstitial, with the full-screen listener attached,
 * and tells the listener how the load went.
 */
public final class LoadListener extends InterstitialAdLoadCallback {
    public final AdMobInterstitial ad;
    public final FullScreenListener fullScreenListener;
    public final AdEventListener listener;

    public LoadListener(AdMobInterstitial ad, FullScreenListener fullScreenListener, AdEventListener listener) {
        this.ad = ad;
        this.fullScreenListener = fullScreenListener;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The callback is set before the ad is stored, so the ad is never held without a
        // FullScreenListener, which clears it on close or on a failed show.
        interstitialAd.setFullScreenContentCallback(fullScreenListener);
        ad.interstitialAd = interstitialAd;
        listener.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clears the slot on failure, so an ad stored by an earlier load is dropped as well.
        ad.interstitialAd = null;
        listener.onAdFailedToLoad(error);
    }
}
