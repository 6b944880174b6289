package app.ads;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Hears the result of every purchase flow, and the errors the client reports on its way. */
public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingOutcome result, List<Purchase> purchases);
}
