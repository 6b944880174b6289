/*
 * Outcomes the billing code reports: purchased, pending, canceled, unavailable, or an error
 * message.
 */
package app.ads;

import com.android.billingclient.api.Purchase;

public interface BillingCallbacks {
    void onBillingUnavailable();

    void onError(String str);

    void onPending();

    void onPurchased(Purchase purchase);

    void onUserCanceled();
}
