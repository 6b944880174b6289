/*
 * Carries one purchase flow's request. build() puts at most one SkuDetails into skuDetailsList and
 * leaves the list empty when none was set. Every other field keeps its Java default of null, false
 * or 0.
 */
package app.ads;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** What one purchase flow buys, and its options (all at their defaults in this app). */
public final class BillingFlowParams {
    public final ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
    public String oldSku;
    public boolean isOfferPersonalized;
    public String accountId;
    public String profileId;
    public int prorationMode;
    public boolean hasSkuPackageName;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            final BillingFlowParams params = new BillingFlowParams();
            if (skuDetails != null) {
                params.skuDetailsList.add(skuDetails);
                // TextUtils.isEmpty is true for both null and an empty string, so the flag is set
                // only when the returned value has characters.
                params.hasSkuPackageName = !TextUtils.isEmpty(skuDetails.げ());
            }
            return params;
        }
    }
}
