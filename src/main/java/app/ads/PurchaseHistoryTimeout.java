package app.ads;

/** Runs when a purchase history query times out. */
public final class PurchaseHistoryTimeout implements Runnable {
    public final PurchaseHistoryCallback listener;

    public PurchaseHistoryTimeout(PurchaseHistoryCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onHistory(BillingResultCodes.SERVICE_TIMEOUT, null);
    }
}
