/*
 * Static lookup of the app's consent information from the User Messaging Platform, used by the
 * consent gate and the form loader.
 */
package app.ads;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gives the consent information of the app.
 */
public final class ConsentInfoFactory {
    private ConsentInfoFactory() {}

    public static ConsentInformation getInstance(Context context) {
        return UserMessagingPlatform.getConsentInformation(context);
    }
}
