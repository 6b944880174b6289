/*
 * Carries an ad unit id alongside an AdMob AdListener whose load, failure, open and close
 * callbacks all do nothing, so subclasses override only the events they need.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdEventListener extends AdListener {
    public final String adUnitId;

    public AdEventListener(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
