// Stand-in for UMP's UserMessagingPlatform: the consent information and its form.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        ConsentInformation information = getConsentInformation(context);
        // Availability comes from the preferences last written by requestConsentInfoUpdate, not
        // from UMP's servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (information.isConsentFormAvailable()) {
                success.onConsentFormLoadSuccess(new ConsentForm(information));
            } else {
                failure.onConsentFormLoadFailure(new FormError(3, "No available form"));
            }
        });
    }
}
