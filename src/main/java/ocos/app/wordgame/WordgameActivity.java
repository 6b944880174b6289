package ocos.app.wordgame;

import app.ads.PuzzleBoard;
import app.ads.WordgameBoard;
import ocos.app.puzzle.PuzzleActivity;

/**
 * The word game: the picture cut into one row of square cells; the pieces lie at both edges and a
 * piece fits any cell whose piece carries the same tag. With hints on, an idle board shows the hint
 * square on an open cell after two seconds.
 */
public class WordgameActivity extends PuzzleActivity {

    @Override
    public String getPackKey() {
        return "wd-set";
    }

    /** One row of the grid's count of square cells across the middle of the square the base gives. */
    @Override
    public PuzzleBoard createBoard(int rows, int columns, int width, int height, int x, int y) {
        int cell = width / columns;
        WordgameBoard board = new WordgameBoard(this, layout, 1, columns, width, cell, x, y + (height - cell) / 2, 0.2);
        // Read by resetBoard, which setPuzzleImage runs next.
        board.hintEnabled = true;
        return board;
    }

    /** The whole picture shows over the row, not over the base's square. */
    @Override
    public void layoutBoard() {
        super.layoutBoard();
        if (board != null) board.setOverlayLayout(board.boardWidth, board.boardHeight, board.boardX, board.boardY);
    }

    /** An idle board starts counting to its first hint as soon as it starts. */
    @Override
    public void dispatch(PuzzleBoard session) {
        super.dispatch(session);
        if (session == board && !isFinishing()) board.suspendGame();
    }

    // WordgameBoard.suspendGame restarts the hints and resumeGame stops them, so they run the other
    // way round from the base's calls: each runs after the base's.
    @Override
    protected void onResume() {
        super.onResume();
        if (board != null) board.suspendGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (board != null) board.resumeGame();
    }
}
