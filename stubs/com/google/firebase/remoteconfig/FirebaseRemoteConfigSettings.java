// Stand-in for Firebase's FirebaseRemoteConfigSettings: the minimum interval between fetches.
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    /** The second argument is unused. */
    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.ん;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        /** minimumFetchIntervalInSeconds */
        public long ん = ConfigFetchHandler.に;
    }
}
