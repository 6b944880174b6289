package app.ads;

import org.koin.core.context.GlobalContext;

/** The app's session is ready once Koin has been started with the app's Context. */
public final class SessionState {
    private SessionState() {}

    public static boolean isReady() {
        return GlobalContext.INSTANCE.getOrNull() != null;
    }
}
