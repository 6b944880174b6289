package ocos.app.zigzag;

import app.ads.PuzzleBoard;
import app.ads.ZigZagBoard;
import ocos.app.puzzle.PuzzleActivity;

/**
 * The zigzag jigsaw: the picture cut into pieces with zigzag sides over a checkerboard of their
 * outlines; a scattered piece dropped on its own cell snaps there, elsewhere it flies back.
 */
public class ZigZagActivity extends PuzzleActivity {

    @Override
    public String getPackKey() {
        return "zg-set";
    }

    @Override
    public PuzzleBoard createBoard(int rows, int columns, int width, int height, int x, int y) {
        // A drop snaps within a fifth of a cell of the piece's home.
        return new ZigZagBoard(this, layout, rows, columns, width, height, x, y, 0.2);
    }
}
