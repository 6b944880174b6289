package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the main screen's start passed the signing check. */
public final class InitState {
    public static final AtomicBoolean started = new AtomicBoolean(false);

    private InitState() {}
}
