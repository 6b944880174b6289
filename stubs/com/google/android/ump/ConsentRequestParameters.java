// Stand-in for UMP's ConsentRequestParameters: what the app tells the consent service about its users.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public final boolean tagForUnderAgeOfConsent;

    /** The second argument is unused. */
    public ConsentRequestParameters(Builder builder, Object unused) {
        this.tagForUnderAgeOfConsent = builder.に;
    }

    public static final class Builder {
        /** tagForUnderAgeOfConsent */
        public boolean に;
    }
}
