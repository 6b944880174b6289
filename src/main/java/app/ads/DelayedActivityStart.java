package app.ads;

import ocos.app.puzzle.PuzzleActivity;

public final class DelayedActivityStart extends LambdaBase implements Supplier {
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
    public Object run() {
        final long delay = activity.getStartDelay();

        try {
            Thread.sleep(delay);
        } catch (InterruptedException unused) {
            // do nothing
        }

        activity.runOnUiThread(new PuzzleDispatchRunnable(this));

        return UnitResult.INSTANCE;
    }
}
