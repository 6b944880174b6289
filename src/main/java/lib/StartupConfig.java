package lib;

/**
 * Start-up work that MyApplication runs after its own onCreate, and only while enabled is set.
 */
public final class StartupConfig {
    public static boolean enabled;
    public static final StartupConfig instance = new StartupConfig();
    public boolean started;

    public void start() {
        started = true;
    }
}
