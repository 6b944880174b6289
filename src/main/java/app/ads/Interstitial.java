package app.ads;

/**
 * A full-screen ad: loads for an ad unit, says whether it is loaded, and shows.
 */
public interface Interstitial {
    /** Shows the loaded ad; false when none is loaded. */
    boolean showInterstitial();

    /** Loads an ad for the ad unit with a Context; the AdEventListener hears how it goes. */
    void loadAd(Object context, String adUnitId, Object listener);

    boolean isLoaded();
}
