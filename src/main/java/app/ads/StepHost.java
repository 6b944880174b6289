package app.ads;

import ocos.app.puzzle.PuzzleActivity;

/** The activity that a PuzzleStepRunnable moves on to its next picture. */
public final class StepHost {
    public final PuzzleActivity outer;

    public StepHost(PuzzleActivity outer) {
        this.outer = outer;
    }
}
