package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * The consent information could not be updated: the gate goes on without consent.
 */
public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentGate gate;

    public ConsentInfoFailureListener(ConsentGate gate) {
        this.gate = gate;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        gate.onConsentUnavailable();
    }
}
