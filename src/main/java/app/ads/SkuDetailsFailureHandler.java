/*
 * Reports a timed-out details query to the listener as SERVICE_TIMEOUT with a null list, calling
 * it directly on the running thread.
 */
package app.ads;

/** Runs when a details query times out. */
public final class SkuDetailsFailureHandler implements Runnable {
    public final SkuDetailsResponseListener listener;

    public SkuDetailsFailureHandler(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResultCodes.SERVICE_TIMEOUT, null);
    }
}
