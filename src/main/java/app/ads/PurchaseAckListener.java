/*
 * Acknowledgement callback that keeps the purchase it was created for. handlePurchase passes it
 * every acknowledgement outcome, including failures.
 */
package app.ads;

import com.android.billingclient.api.Purchase;

public final class PurchaseAckListener implements PurchaseAckCallback {
    public final Purchase purchase;

    public PurchaseAckListener(Purchase purchase2) {
        this.purchase = purchase2;
    }

    @Override
    public void onResult(final BillingOutcome result) {
        // The acknowledgement result is not acted on.
    }
}
