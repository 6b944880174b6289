// Stand-in for Firebase's ConfigGetParameterHandler: typed reads from the active values and the defaults.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

public final class ConfigGetParameterHandler {
    /** Strings read as true and as false. */
    public static final Pattern に = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern ん = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** The active values. */
    public final ConfigCacheClient 間;
    /** The defaults. */
    public final ConfigCacheClient じ;
    /** Told of each active value that is read. */
    public final List<BiConsumer<String, ConfigContainer>> listeners = new ArrayList<>();

    public ConfigGetParameterHandler(ConfigCacheClient activated, ConfigCacheClient defaults) {
        間 = activated;
        じ = defaults;
    }

    /** The cache's container, or null. */
    public static ConfigContainer ん(ConfigCacheClient cache) {
        return cache.container;
    }

    /** The key's value as a Long, or null when it is missing or no number. */
    public static Long げ(ConfigCacheClient cache, String key) {
        ConfigContainer container = ん(cache);
        if (container == null) return null;
        try {
            return container.げ.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** callListeners */
    public void に(String key, ConfigContainer container) {
        for (BiConsumer<String, ConfigContainer> listener : listeners) listener.accept(key, container);
    }
}
