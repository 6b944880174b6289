// Stand-in for the Google Play Billing library's PurchaseHistoryRecord (com.android.billingclient.api).
package com.android.billingclient.api;

/** One entry of the user's purchase history: the JSON as the store signed it, and the signature. */
public class PurchaseHistoryRecord {
    public final String に;
    public final String ん;

    public PurchaseHistoryRecord(String json, String signature) {
        this.に = json;
        this.ん = signature;
    }
}
