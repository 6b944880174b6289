package app.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands each reported exception and the collection switch to the registered crash listeners, in
 * registration order.
 */
public final class ReporterHub implements CrashReportListener {
    public static final ReporterHub INSTANCE = new ReporterHub();
    public static final Set<CrashReportListener> listeners = new LinkedHashSet<>();

    @Override
    public void onException(Throwable e) {
        for (CrashReportListener listener : listeners)
            listener.onException(e);
    }

    @Override
    public void onCollectionChanged(boolean enabled) {
        for (CrashReportListener listener : listeners)
            listener.onCollectionChanged(enabled);
    }
}
