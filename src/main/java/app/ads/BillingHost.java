/*
 * Extends the billing callbacks with what a billing screen must supply: its activity, a refresh,
 * interstitial state and status clearing. It also nests Flags, a static holder for process-wide
 * billing state: the shared BillingManager and a set of atomic status flags.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public interface BillingHost extends BillingCallbacks {
    public static final Flags flags = Flags.INSTANCE;

    /**
     * RefreshTask posts the host's refresh onto this activity's UI thread.
     */
    BaseActivity getActivity();

    void refresh();

    /** Whether an interstitial covers the screen now. */
    boolean isInterstitialShown();

    /** Clears the billing status shown. */
    void clearStatus();

    public static final class Flags {
        public static BillingManager billing;
        public static final Flags INSTANCE = new Flags();
        public static final String TAG = BillingHost.class.getSimpleName();
        /**
         * These atomic flags are read and written from more than one thread; for example,
         * RefreshTask clears acknowledged before queuing a refresh. Of the seven flags, only
         * enabled starts as true.
         */
        public static final AtomicBoolean started = new AtomicBoolean(false);
        public static final AtomicBoolean purchasing = new AtomicBoolean(false);
        public static final AtomicBoolean connected = new AtomicBoolean(false);
        public static final AtomicBoolean queried = new AtomicBoolean(false);
        public static final AtomicBoolean acknowledged = new AtomicBoolean(false);
        public static final AtomicBoolean enabled = new AtomicBoolean(true);
        public static final AtomicBoolean debug = new AtomicBoolean(false);
    }
}
