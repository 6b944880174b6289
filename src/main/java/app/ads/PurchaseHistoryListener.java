/*
 * History callback used when a purchase update reports the item as already owned. On a 0 response
 * with a list, it rebuilds each record as a Purchase and sends it through
 * BillingManager.handlePurchase.
 */
package app.ads;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryListener implements PurchaseHistoryCallback {
    public final BillingManager billing;

    public PurchaseHistoryListener(BillingManager billing2) {
        this.billing = billing2;
    }

    @Override
    public final void onHistory(final BillingOutcome result, final List<PurchaseHistoryRecord> list) {
        final int responseCode = result.responseCode;

        // Any nonzero code or null list is dropped with no event and no callback.
        if (responseCode == 0 && list != null) {
            for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                // The Purchase is built from the record's に and ん fields, in that order.
                final Purchase purchase = new Purchase(purchaseHistoryRecord.に, purchaseHistoryRecord.ん);

                BillingManager.handlePurchase(
                    this.billing,
                    purchase
                );
            }
        }
    }
}
