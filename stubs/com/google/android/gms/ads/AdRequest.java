// Stand-in for Google Mobile Ads' AdRequest: the extras that go with an ad request, by adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    /** The extras by adapter class. */
    public final Map<Class<?>, Bundle> extras;

    public AdRequest(Builder builder) {
        extras = new HashMap<>(builder.extras);
    }

    public static final class Builder {
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }
    }
}
