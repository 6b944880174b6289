// Stand-in for the Google Play Billing library's ProxyBillingActivity (com.android.billingclient.api).
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Opens the store's purchase screen (the BUY_INTENT it is started with) and hands the store's
 * answer to the app as a PURCHASES_UPDATED broadcast.
 */
public class ProxyBillingActivity extends Activity {
    static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        final PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            answer(6, "An internal error occurred.", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final Bundle extras = data == null ? null : data.getExtras();
        if (extras != null && extras.containsKey("RESPONSE_CODE")) {
            answer(extras.getInt("RESPONSE_CODE"), extras.getString("DEBUG_MESSAGE"), extras);
        } else {
            // The screen closed without an answer: the user left it.
            answer(resultCode == RESULT_OK ? 6 : 1, null, null);
        }
    }

    private void answer(int responseCode, String debugMessage, Bundle extras) {
        final Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName());
        if (extras != null) {
            update.putExtras(extras);
        }
        update.putExtra("RESPONSE_CODE", responseCode);
        update.putExtra("DEBUG_MESSAGE", debugMessage);
        sendBroadcast(update);
        finish();
    }
}
