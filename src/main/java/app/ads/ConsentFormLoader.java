package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Loads the consent form and shows it while consent is required; when the form closes, or none
 * loads, the gate goes on.
 */
public final class ConsentFormLoader implements Runnable {
    public final ConsentGate gate;
    public final Activity activity;

    public ConsentFormLoader(ConsentGate gate, Activity activity) {
        this.gate = gate;
        this.activity = activity;
    }

    @Override
    public void run() {
        UserMessagingPlatform.loadConsentForm(activity, form -> {
            if (ConsentInfoFactory.getInstance(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                form.show(activity, error -> gate.onConsentUnavailable());
            } else {
                gate.onConsentUnavailable();
            }
        }, error -> gate.onConsentUnavailable());
    }
}
