// Stand-in for UMP's ConsentForm: a dialog whose button gives consent; it reports when it closes.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain dialog replaces UMP's hosted form: its button sets OBTAINED; closing always reports
 * null.
 */
public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("May this app and its partners use your data to show personalised ads?")
                .setPositiveButton("Consent", (dialog, which) -> information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED))
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
