/*
 * Lazy factory behind AppComponents.remoteConfig; it builds a RemoteConfigStore from the
 * DefaultSettings defaults map and 43200L.
 */
package app.ads;

import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigCacheProvider extends Lambda implements Function0 {
    public static final ConfigCacheProvider INSTANCE = new ConfigCacheProvider();

    @Override
    public Object invoke() {
        // Reading DEFAULTS forces DefaultSettings, and through it SettingKeys, to finish static
        // initialization first.
        Map<String, Object> values = DefaultSettings.DEFAULTS.values;
        return new RemoteConfigStore(values, 43200L);
    }

    public ConfigCacheProvider() {
        super(0);
    }
}
