// Stand-in for Firebase's RemoteConfigComponent: holds the app's one FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import android.content.Context;

public final class RemoteConfigComponent {
    private final Context context;
    private FirebaseRemoteConfig config;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    /** getDefault: the app's remote config, made on first use. */
    public synchronized FirebaseRemoteConfig げ() {
        if (config == null) config = new FirebaseRemoteConfig(context);
        return config;
    }
}
