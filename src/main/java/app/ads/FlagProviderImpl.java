/*
 * Holds the Context it was built with and no other state.
 */
package app.ads;

import android.content.Context;

public final class FlagProviderImpl {
    public final Context context;

    public FlagProviderImpl(Context context) {
        this.context = context;
    }
}
