// Stand-in for UMP's ConsentInformation, kept in preferences. The consent service is replaced by the
// system property "ump.geography": "EEA" makes consent required (a form is available until consent
// is obtained); anything else, or nothing, makes it not required, with no form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    public static final String GEOGRAPHY_PROPERTY = "ump.geography";

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean required = "EEA".equals(System.getProperty(GEOGRAPHY_PROPERTY));
            int status = getConsentStatus();
            if (!required) {
                status = ConsentStatus.NOT_REQUIRED;
            } else if (status != ConsentStatus.OBTAINED) {
                status = ConsentStatus.REQUIRED;
            }
            prefs.edit().putInt("status", status).putBoolean("form", status == ConsentStatus.REQUIRED).apply();
            success.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return prefs.getInt("status", ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return prefs.getBoolean("form", false);
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt("status", status).putBoolean("form", status == ConsentStatus.REQUIRED).apply();
    }

    /** Forgets the consent given and the last answer of the service. */
    public void reset() {
        prefs.edit().clear().apply();
    }
}
