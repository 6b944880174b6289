package app.ads;

/** Receives the store's answer to an acknowledgement. */
public interface PurchaseAckCallback {
    void onResult(BillingOutcome result);
}
