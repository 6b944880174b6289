package app.ads;

/**
 * Ends the app a while after a failed launch check: waits, then throws the check's exception on
 * its own thread, which stops the process.
 */
public final class DelayedLauncher implements Runnable {
    public static final long DELAY_MS = 3000L;
    public final ConfigException error;

    public DelayedLauncher(ConfigException error) {
        this.error = error;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw error;
    }
}
