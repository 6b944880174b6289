// Stand-in for the Google Play Billing library's Purchase (com.android.billingclient.api), called members only.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.ads.BillingOutcome;

/** A purchase as the store signed it: its JSON, the store's signature, and the parsed JSON. */
public class Purchase {
    /** The JSON text, exactly as signed. */
    public final String に;
    /** The store's signature of に (Base64). */
    public final String ん;
    public final JSONObject げ;

    public Purchase(String json, String signature) {
        this.に = json;
        this.ん = signature;
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.げ = parsed;
    }

    /** The purchase state: 1 purchased, 2 pending, 0 anything else. */
    public int に() {
        switch (げ.optInt("purchaseState", -1)) {
            case 0:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /** The product id (SKU). */
    public String げ() {
        return げ.optString("productId");
    }

    /** The purchase token. */
    public String ん() {
        return げ.optString("purchaseToken", null);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + に;
    }

    /** The purchases a query found, with the query's result. */
    public static class aux {
        public final BillingOutcome result;
        public final List<Purchase> に;

        public aux(BillingOutcome result, List<Purchase> purchases) {
            this.result = result;
            this.に = purchases;
        }
    }
}
