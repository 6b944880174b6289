package app.ads;

/**
 * Where the games' ads come from.
 */
public final class Endpoints {
    private Endpoints() {}

    /** The ad unit of the games' interstitials. */
    public static final String apiPath = "ads/interstitial";
}
