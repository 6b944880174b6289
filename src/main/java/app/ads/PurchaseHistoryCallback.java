package app.ads;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/** Receives the purchase history records; the list is null on failure. */
public interface PurchaseHistoryCallback {
    void onHistory(BillingOutcome result, List<PurchaseHistoryRecord> records);
}
