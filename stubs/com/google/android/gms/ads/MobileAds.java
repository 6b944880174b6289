// Stand-in for Google Mobile Ads' MobileAds: the SDK's start and its request configuration.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();
    private static boolean initialized;

    private MobileAds() {}

    public static synchronized void initialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return configuration;
    }
}
