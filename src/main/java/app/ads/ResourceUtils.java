package app.ads;

import android.content.Context;

/** Resource look-ups for the boards. */
public final class ResourceUtils {
    private ResourceUtils() {}

    /** The colour int of a colour resource, in the context's theme. */
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }
}
