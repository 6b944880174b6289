/*
 * Builds the default remote-configuration values. A single shared DEFAULTS instance holds a
 * LinkedHashMap with a session timeout followed by six groups of ad count, ad position and banner
 * flag, all keyed by SettingKeys.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DefaultSettings {
    /**
     * Insertion order is kept, so iteration yields sessionTimeout first and then groups one to six
     * in order; the map is public and mutable on the shared instance.
     */
    public final Map<String, Object> values = new LinkedHashMap<>();
    public final long sessionTimeoutMillis;

    public DefaultSettings() {
        StringDecoderB.decode(-1151877319517L);
        StringDecoderB.decode(-1242071632733L);
        this.sessionTimeoutMillis = 7200000L;
    }

    public static final DefaultSettings INSTANCE = null;
    public static final DefaultSettings DEFAULTS;

    static {
        DefaultSettings settings = new DefaultSettings();
        // Values are boxed as Long and Boolean, so readers must cast to those types. The counts
        // for groups one to six are 1,1,1,0,1,0, the positions are 3,4,4,6,3,3, and every banner
        // flag is false.
        settings.values.put(SettingKeys.sessionTimeout, settings.sessionTimeoutMillis);
        settings.values.put(SettingKeys.adCount1, 1L);
        settings.values.put(SettingKeys.adPosition1, 3L);
        Map<String, Object> values = settings.values;
        String key = SettingKeys.banner1;
        Boolean disabled = Boolean.FALSE;
        values.put(key, disabled);
        settings.values.put(SettingKeys.adCount2, 1L);
        settings.values.put(SettingKeys.adPosition2, 4L);
        settings.values.put(SettingKeys.banner2, disabled);
        settings.values.put(SettingKeys.adCount3, 1L);
        settings.values.put(SettingKeys.adPosition3, 4L);
        settings.values.put(SettingKeys.banner3, disabled);
        settings.values.put(SettingKeys.adCount4, 0L);
        settings.values.put(SettingKeys.adPosition4, 6L);
        settings.values.put(SettingKeys.banner4, disabled);
        settings.values.put(SettingKeys.adCount5, 1L);
        settings.values.put(SettingKeys.adPosition5, 3L);
        settings.values.put(SettingKeys.banner5, disabled);
        settings.values.put(SettingKeys.adCount6, 0L);
        settings.values.put(SettingKeys.adPosition6, 3L);
        settings.values.put(SettingKeys.banner6, disabled);
        DEFAULTS = settings;
    }
}
