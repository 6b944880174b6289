// Stand-in for the Play Store's purchase screen (package com.android.vending): it ends canceled.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The screen a BUY_INTENT opens. It answers at once: canceled, unless a test asked the store
 * (BillingServiceStandIn.answerNextPurchase) for a purchase, which it then records and returns.
 */
public class CheckoutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        final int state = BillingServiceStandIn.takeAnswer();
        final Intent result = new Intent();
        if (state < 0) {
            result.putExtra("RESPONSE_CODE", 1);
            result.putExtra("DEBUG_MESSAGE", "The user canceled the purchase.");
            setResult(RESULT_CANCELED, result);
        } else {
            final JSONObject purchase = BillingServiceStandIn.record(request.getStringExtra("packageName"),
                request.getStringExtra("sku"), request.getStringExtra("type"), state);
            final String json = purchase.toString();
            result.putExtra("RESPONSE_CODE", 0);
            result.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(json)));
            result.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST",
                new ArrayList<>(Collections.singletonList(BillingServiceStandIn.sign(json))));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
