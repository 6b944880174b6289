package app.ads;

import ocos.app.puzzle.PuzzleActivity;

/** The activity whose launch record a PuzzleCheckRunnable checks. */
public final class CheckHost {
    public final PuzzleActivity outer;

    public CheckHost(PuzzleActivity outer) {
        this.outer = outer;
    }
}
