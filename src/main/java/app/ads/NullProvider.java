/*
 * Factory behind AppComponents.crashListener; each invoke call builds and returns a new
 * CrashlyticsReporter.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullProvider extends Lambda implements Function0 {
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public Object invoke() {
        return new CrashlyticsReporter();
    }

    public NullProvider() {
        super(0);
    }
}
