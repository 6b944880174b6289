/*
 * Loads and shows AdMob interstitial ads for a HostActivity, honouring the consent and
 * child-directed settings inherited from AdBase. loadAd builds the request and hands two callback
 * wrappers to InterstitialAd.load. isLoaded checks the interstitialAd field, and showInterstitial
 * displays the ad on the stored activity only when isLoaded agrees.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobInterstitial extends AdBase implements Interstitial {
    public static final String TAG = "\ubb38";
    public InterstitialAd interstitialAd;

    public final HostActivity activity;

    public AdMobInterstitial(HostActivity activity, boolean childDirected) {
        super(activity, childDirected);
        this.activity = activity;
    }

    /**
     * Returns true only when isLoaded holds, so a false result tells the caller that nothing was
     * shown.
     */
    @Override
    public boolean showInterstitial() {
        if (isLoaded()) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(this.activity);
            }
            return true;
        }
        return false;
    }

    @Override
    public void loadAd(Object context, String adUnitId, Object listener) {
        InterstitialAdLoadCallback interstitialAdLoadCallback;
        // Both casts throw ClassCastException unless the caller passes an Android Context and an
        // AdEventListener.
        Context appContext = (Context) context;
        AdEventListener eventListener = (AdEventListener) listener;
        FullScreenListener fullScreenContentCallback = new FullScreenListener(this, eventListener);
        interstitialAdLoadCallback = new LoadListener(this, fullScreenContentCallback, eventListener);
        boolean personalized = this.consent.canPersonalize();
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle bundle = new Bundle();
        // Child-directed mode overrides consent by forcing non-personalized ads. For example,
        // childDirected true yields is_designed_for_families=true, max_ad_content_rating=G and
        // npa=1 even when canPersonalize returned true.
        if (this.childDirected) {
            personalized = false;
            bundle.putBoolean("is_designed_for_families", true);
            bundle.putString("max_ad_content_rating", "G");
        }
        if (!personalized)
            bundle.putString("npa", "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        AdRequest request = new AdRequest(builder);
        InterstitialAd.load(appContext, adUnitId, request, interstitialAdLoadCallback);
    }

    @Override
    public boolean isLoaded() {
        // An ad counts as loaded only when the field is set and the ad carries response info.
        return interstitialAd != null && (interstitialAd != null ? interstitialAd.getResponseInfo() : null) != null;
    }
}
