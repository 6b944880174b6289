/*
 * Static configuration values, all decoded by StringDecoderB during class initialization except
 * the enabled flag, which is a compile-time true.
 */
package app.ads;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();
    public static final boolean enabled = true;
    public static final String tag = StringDecoderB.decode(-434617781085L);
    /**
     * A single-element array; callers can still overwrite its element because only the reference
     * is final.
     */
    public static final String[] entries;
    public static final String primaryValue;
    public static final String secondaryValue;
    /** The background music's asset path. */
    public static final String versionUrl;
    static {
        versionUrl = StringDecoderB.decode(-541991963485L);
        entries = new String[] { StringDecoderB.decode(-761035295581L) };
        primaryValue = StringDecoderB.decode(-851229608797L);
        secondaryValue = StringDecoderB.decode(-1018733333341L);
    }
}
