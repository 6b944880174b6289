/*
 * Hands the listener SERVICE_TIMEOUT, response code -3, and does nothing else: it neither cancels
 * a call nor touches the billing client.
 */
package app.ads;

/** Runs when an acknowledgement times out. */
public final class AcknowledgeTimeout implements Runnable {
    public final PurchaseAckCallback listener;

    public AcknowledgeTimeout(PurchaseAckCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResult(BillingResultCodes.SERVICE_TIMEOUT);
    }
}
