package app.ads;

/** Hears how the connection to the store's billing service ends up. */
public interface ConnectionListener {
    void onSetupFinished(BillingOutcome result);

    void onServiceDisconnected();
}
