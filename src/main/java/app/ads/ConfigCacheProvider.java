package app.ads;

import java.util.Map;

public final class ConfigCacheProvider extends LambdaBase implements Supplier {
    public static final ConfigCacheProvider INSTANCE = new ConfigCacheProvider();

    /**
     * Each call builds a new RemoteConfigStore from the shared DEFAULTS map and the constant
     * 43200.
     */
    @Override
    public Object create() {
        DefaultSettings settings = DefaultSettings.INSTANCE;
        Map<String, Object> values = DefaultSettings.DEFAULTS.values;
        AppConfig config = AppConfig.INSTANCE;
        return new RemoteConfigStore(values, 43200L);
    }

    public ConfigCacheProvider() {
        super(0);
    }
}
