package app.ads;

import com.google.android.ump.ConsentInformation;

/**
 * The consent information is up to date: an available form is shown once per main screen,
 * otherwise the gate goes on without one.
 */
public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentGate gate;
    public final ConsentInformation information;

    public ConsentInfoSuccessListener(ConsentGate gate, ConsentInformation information) {
        this.gate = gate;
        this.information = information;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (information.isConsentFormAvailable() && ConsentGate.ConsentState.requestAllowed.getAndSet(false)) {
            gate.showConsentForm();
        } else {
            gate.onConsentUnavailable();
        }
    }
}
