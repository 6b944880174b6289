package app.ads;

/** The board whose activity a HintRunnable reaches. */
public final class OuterBoardRef {
    public final PuzzleBoard board;

    public OuterBoardRef(PuzzleBoard board) {
        this.board = board;
    }
}
