// Stand-in for Firebase's ConfigMetadataClient: the remote config settings, kept in preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final SharedPreferences げ;

    public ConfigMetadataClient(Context context) {
        げ = context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
    }
}
