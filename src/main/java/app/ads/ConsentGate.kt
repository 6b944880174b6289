package app.ads

import android.content.Context
import com.google.android.ump.ConsentInformation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The main screen's consent step: `refresh` asks for the consent information, a form that is due
 * goes through `showConsentForm`, and `onConsentUnavailable` goes on once consent is settled.
 */
interface ConsentGate {
    /** Loads the ads once consent is settled. */
    val adLoader: AdLoader

    fun refresh()

    fun showConsentForm()

    fun onConsentUnavailable()

    /** What the consent given allows, and the process's consent flags. */
    class ConsentState(private val context: Context) {
        /** Personalised ads only when consent was obtained or is not required. */
        fun canPersonalize(): Boolean {
            val status = ConsentInfoFactory.getInstance(context).consentStatus
            return status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED
        }

        companion object {
            @JvmField
            val TAG: String = ConsentGate::class.java.simpleName

            /** The consent form may be shown; cleared when it is, set again by onDestroy. */
            @JvmField
            val requestAllowed = AtomicBoolean(true)

            /** onConsentUnavailable has run; cleared by onDestroy. */
            @JvmField
            val formShown = AtomicBoolean(false)
        }
    }
}
