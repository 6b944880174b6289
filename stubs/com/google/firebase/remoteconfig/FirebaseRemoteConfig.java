// Stand-in for Firebase's FirebaseRemoteConfig: defaults, fetched and activated values, all in memory.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.concurrent.Executor;

public final class FirebaseRemoteConfig {
    /** The executor for settings and activation: the main thread, as the files are small. */
    public final Executor ん = Task.MAIN;
    /** The defaults. */
    public final ConfigCacheClient 間 = new ConfigCacheClient();
    public final ConfigCacheClient fetchedCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedCache = new ConfigCacheClient();
    public final ConfigFetchHandler じ;
    public final ConfigGetParameterHandler る;

    public FirebaseRemoteConfig(Context context) {
        じ = new ConfigFetchHandler(fetchedCache, new ConfigMetadataClient(context), ん);
        る = new ConfigGetParameterHandler(activatedCache, 間);
    }

    /** Makes the last fetched values the active ones; true when there were new ones. */
    public Task<Boolean> activate() {
        ConfigContainer fetched = ConfigGetParameterHandler.ん(fetchedCache);
        ConfigContainer active = ConfigGetParameterHandler.ん(activatedCache);
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.人(false);
        }
        return activatedCache.げ(fetched).こ(container -> Tasks.人(true));
    }
}
