// Stand-in for the Google Play Billing library's internal helper com.google.android.gms.internal.play_billing.zza (logging, bundles).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import app.ads.BillingFlowParams;

public final class zza {
    private zza() {
    }

    /** Logs a message. */
    public static void zza(String tag, String message) {
        Log.i(tag, message);
    }

    /** Logs a warning. */
    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code a store answer carries: 0 when it names none, 6 (error) for no answer. */
    public static int zzd(Bundle answer, String tag) {
        if (answer == null) {
            zzb(tag, "Unexpected null bundle received!");
            return 6;
        }
        final Object code = answer.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        zzb(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The debug message a store answer carries, or "". */
    public static String zze(Bundle answer, String tag) {
        final Object message = answer == null ? null : answer.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }

    /** The extra params a buy intent sends with a flow. */
    public static Bundle zzg(BillingFlowParams params, boolean vr, boolean playPass, int apiVersion) {
        final Bundle extras = new Bundle();
        extras.putInt("apiVersion", apiVersion);
        if (params.prorationMode != 0) {
            extras.putInt("prorationMode", params.prorationMode);
        }
        if (params.accountId != null) {
            extras.putString("accountId", params.accountId);
        }
        if (params.profileId != null) {
            extras.putString("obfuscatedProfileId", params.profileId);
        }
        if (params.isOfferPersonalized) {
            extras.putBoolean("isOfferPersonalized", true);
        }
        if (params.oldSku != null) {
            extras.putString("oldSku", params.oldSku);
        }
        if (vr) {
            extras.putBoolean("vr", true);
        }
        if (playPass) {
            extras.putBoolean("playPass", true);
        }
        return extras;
    }
}
