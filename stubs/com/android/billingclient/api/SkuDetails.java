// Stand-in for the Google Play Billing library's SkuDetails (com.android.billingclient.api), called members only.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product as the store describes it. */
public class SkuDetails {
    /** The JSON text the store gave. */
    public final String に;
    public final JSONObject ん;

    public SkuDetails(String json) {
        this.に = json;
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.ん = parsed;
    }

    public String getSku() {
        return ん.optString("productId");
    }

    public String getType() {
        return ん.optString("type");
    }

    /** The package the product belongs to, when the store names one. */
    public String げ() {
        return ん.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + に;
    }
}
