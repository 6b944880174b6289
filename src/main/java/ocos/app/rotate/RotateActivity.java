package ocos.app.rotate;

import app.ads.PuzzleBoard;
import app.ads.RotateBoard;
import ocos.app.slide.SlideActivity;

/** The rotation puzzle: every piece starts turned; a tap turns one a quarter. */
public class RotateActivity extends SlideActivity {

    @Override
    public String getPackKey() {
        return "rt-set";
    }

    @Override
    public PuzzleBoard createBoard(int rows, int columns, int width, int height, int x, int y) {
        RotateBoard board = new RotateBoard(this, layout, rows, columns, width, height, x, y, 0.1);
        configure(board, rows, columns);
        return board;
    }
}
