/*
 * Sleeps the calling thread for the activity's start delay, blocking whoever invokes it, and then
 * posts a PuzzleDispatchRunnable that wraps this object to the activity's UI thread.
 */
package app.ads;

import ocos.app.puzzle.PuzzleActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedActivityStart extends Lambda implements Function0 {
    public final PuzzleActivity activity;
    public final PuzzleBoard session;

    public DelayedActivityStart(
        PuzzleActivity activity,
        PuzzleBoard session
    ) {
        super(0);
        this.activity = activity;
        this.session = session;
    }

    @Override
    public Object invoke() {
        final long delay = activity.getStartDelay();

        try {
            Thread.sleep(delay);
        } catch (InterruptedException unused) {
            // do nothing
        }

        activity.runOnUiThread(new PuzzleDispatchRunnable(this));

        return Unit.INSTANCE;
    }
}
