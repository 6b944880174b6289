package app.ads;

/**
 * Receiver for reported exceptions and for the crash-collection switch.
 */
public interface CrashReportListener {
    void onException(Throwable e);

    void onCollectionChanged(boolean enabled);
}
