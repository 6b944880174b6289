package ocos.app.slide;

import com.ocosys.games.gameset.R;

import app.ads.PuzzleBoard;
import app.ads.SlideBoard;
import ocos.app.puzzle.PuzzleActivity;

/**
 * The sliding puzzle: the picture cut into tiles with the bottom-right cell empty; a tap slides a
 * tile next to it there. The counter shows the moves, the mini picture the goal.
 */
public class SlideActivity extends PuzzleActivity {

    @Override
    public String getPackKey() {
        return "sl-set";
    }

    @Override
    public int getContentLayout() {
        return R.layout.slide_activity_main;
    }

    @Override
    public PuzzleBoard createBoard(int rows, int columns, int width, int height, int x, int y) {
        SlideBoard board = new SlideBoard(this, layout, rows, columns, width, height, x, y, 0.1);
        configure(board, rows, columns);
        return board;
    }

    /** The empty cell starts at the bottom right; tiles get a thin frame. */
    public void configure(SlideBoard board, int rows, int columns) {
        board.setHintX(columns - 1);
        board.setHintY(rows - 1);
        board.setPiecePadding(2);
    }

    @Override
    public void dispatch(PuzzleBoard session) {
        if (session == board) {
            SlideBoard slideBoard = (SlideBoard) session;
            slideBoard.addBlankTile();
            slideBoard.updateMiniHint(true);
        }
        super.dispatch(session);
    }
}
