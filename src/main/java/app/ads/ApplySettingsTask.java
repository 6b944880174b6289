/*
 * Copies one value, the minimum fetch interval in seconds, from settings into the editor reached
 * through config, under minimum_fetch_interval_in_seconds. It then commits the edit and returns
 * null; every other field of settings is ignored.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

/**
 * Stores the settings where fetch reads them: the minimum interval between fetches.
 */
public final class ApplySettingsTask implements Callable<Void> {
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public ApplySettingsTask(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.じ.ひ.げ.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.getMinimumFetchIntervalInSeconds())
                .commit();
        return null;
    }
}
