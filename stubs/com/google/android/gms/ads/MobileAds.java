// Stand-in for Google Mobile Ads' MobileAds: the SDK's start and its request configuration.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    /** Starts the SDK; the stand-in has nothing to start. */
    public static void initialize(Context context) {}

    public static synchronized void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return configuration;
    }
}
