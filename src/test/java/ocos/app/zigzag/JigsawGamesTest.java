/*
 * Robolectric tests with native graphics for the drag puzzles ZigZagActivity and WordgameActivity.
 * start() writes the grid preference, launches with a record solved twice, checks that a touch
 * during the start delay picks up no piece, then waits until the game is no longer busy. Touches
 * go to the game's root layout in its own pixel coordinates, and drag() moves a piece by its
 * centre so that its top-left lands on a target. solve() drags every piece home and checks
 * completion, the record's count going from 2 to 3, the balloons, the next picture and the result
 * handed back by Back. The controller is kept so a test can pause and resume the activity.
 */
package ocos.app.zigzag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ads.AppUtils;
import app.ads.ColorTile;
import app.ads.PurchaseRecord;
import app.ads.PuzzleBoard;
import app.ads.WordgameBoard;
import app.ads.ZigZagBoard;
import ocos.app.puzzle.PuzzleActivity;
import ocos.app.wordgame.WordgameActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawGamesTest {
    /**
     * Set by start() so the hint test can call pause and resume on the running game.
     */
    private ActivityController<? extends PuzzleActivity> controller;

    /** Starts a game as its tile does, with a record under the pack's key, and waits until it plays. */
    private <T extends PuzzleActivity> T start(Class<T> type, String key, int grid) {
        AppUtils.putPref(RuntimeEnvironment.getApplication(), "grid_" + key, 2, grid);
        // The record starts at solved 2, so one solve makes it 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, new PurchaseRecord(key, 2, 1L));
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        T game = started.get();
        idle(10);
        // a touch during the start delay holds no piece
        long now = SystemClock.uptimeMillis();
        // A touch-down on the first piece while the game is still busy must leave draggedPiece
        // null.
        game.board.pieces.get(0).views.getImage().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(game.board.draggedPiece);
        // Polls about 6 s of real time for the start delay to end.
        for (int i = 0; i < 60 && game.isBusy(); i++) waitFor(100);
        // A further second of looper time runs the start animations before the game is checked as
        // idle.
        idle(1000);
        assertFalse(game.isBusy());
        return game;
    }

    private static void waitFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // After the real sleep, only 10 ms of looper time is run.
        idle(10);
    }

    /** The hint comes from its own thread two seconds after the board went idle. */
    private static void waitForHint(WordgameBoard board) {
        // Gives up after about 6 s; the caller's assertion then reports the failure.
        for (int i = 0; i < 60 && board.hintView.getVisibility() != View.VISIBLE; i++) waitFor(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(PuzzleActivity game, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        game.layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Each touch step gets 20 ms of looper time so its posted work runs before the next step.
        idle(20);
    }

    /** Drags a piece by its centre until its top-left is at x, y; gives the point where it was let go. */
    private static int[] drag(PuzzleActivity game, ColorTile piece, int x, int y) {
        ImageView view = piece.views.getImage();
        // Brings the piece to the top so a touch at its centre hits it and not a piece above it;
        // the idle lets the layout settle.
        view.bringToFront();
        idle(20);
        int cx = view.getLeft() + view.getWidth() / 2, cy = view.getTop() + view.getHeight() / 2;
        touch(game, MotionEvent.ACTION_DOWN, cx, cy);
        // Moves the pointer by the same offset as the top-left; for example, left 100 and width 80
        // give cx 140, and target x 300 gives ux 340.
        int ux = cx + x - view.getLeft(), uy = cy + y - view.getTop();
        touch(game, MotionEvent.ACTION_MOVE, ux, uy);
        touch(game, MotionEvent.ACTION_UP, ux, uy);
        return new int[] {ux, uy};
    }

    private static RelativeLayout.LayoutParams at(ColorTile piece) {
        // The piece's margins are its position in the layout.
        return (RelativeLayout.LayoutParams) piece.views.getImage().getLayoutParams();
    }

    /** Drags every piece home; the picture is solved, counts in the record and is handed back. */
    private void solve(PuzzleActivity game) {
        // A copy, so the loop does not depend on the board's list while pieces are placed.
        List<ColorTile> pieces = new ArrayList<>(game.board.pieces);
        for (ColorTile piece : pieces) {
            // No piece may be marked placed before the test drags it.
            assertFalse(piece.tapped);
            drag(game, piece, piece.x, piece.y);
        }
        assertTrue(game.board.completed);
        // A completed board shows its overlay at full alpha.
        assertEquals(1f, game.board.getOverlayView().getAlpha(), 0.001);
        assertEquals(3, game.purchaseRecord.solved);
        for (ImageView balloon : new ArrayList<>(game.balloonGame.getBalloons())) balloon.performClick();
        assertNull(game.balloonGame);
        // With, say, 5 pictures, the index becomes 3 % 5 = 3.
        assertEquals(3 % game.getPictureCount(), game.pictures.lastValue);
        game.onBackPressed();
        PurchaseRecord back = (PurchaseRecord) shadowOf(game).getResultIntent().getSerializableExtra(game.getPackKey());
        assertEquals(3, back.solved);
    }

    @Test
    public void zigzagIsSolvedByDraggingThePiecesHome() {
        ZigZagActivity game = start(ZigZagActivity.class, "zg-set", 2);
        List<ColorTile> pieces = game.board.pieces;
        // No piece starts at its home x.
        for (ColorTile piece : pieces) assertNotEquals(piece.x, at(piece).leftMargin);
        solve(game);
        // After the solve, every piece's image is hidden.
        for (ColorTile piece : pieces) assertEquals(View.GONE, piece.views.getImage().getVisibility());
    }

    @Test
    public void wordgameIsSolvedByDraggingThePiecesHome() {
        WordgameActivity game = start(WordgameActivity.class, "wd-set", 3);
        WordgameBoard board = (WordgameBoard) game.board;
        int left = 0;
        // Counts pieces whose left margin lies in the left half of the layout; on a 3x3 wordgame
        // exactly one does.
        for (ColorTile piece : board.pieces) if (at(piece).leftMargin < game.layout.getWidth() / 2) left++;
        assertEquals(1, left);
        solve(game);
        // After the solve, the hint timer reports loading.
        assertTrue(board.hintTimer.loading);
    }

    @Test
    public void zigzagSidesMatchTheirNeighboursAndAreFlatOnlyOnTheEdges() {
        ZigZagBoard board = (ZigZagBoard) start(ZigZagActivity.class, "zg-set", 3).board;
        ColorTile[] cell = new ColorTile[9];
        // Indexes pieces by their cell order.
        for (ColorTile piece : board.pieces) cell[piece.order] = piece;
        for (int i = 0; i < 9; i++) {
            // For example, i=5 gives row 1 and column 2.
            int r = i / 3, c = i % 3;
            // A side is flat (0) only on a board edge: index on the left, group on the top, row on
            // the right, column on the bottom.
            assertEquals(c == 0, cell[i].index == 0);
            assertEquals(r == 0, cell[i].group == 0);
            assertEquals(c == 2, cell[i].row == 0);
            assertEquals(r == 2, cell[i].column == 0);
            // A cell's right side is the negation of its right neighbour's left side, so a side of
            // 1 meets -1.
            if (c < 2) assertEquals(-cell[i].row, cell[i + 1].index);
            // The same rule holds between a cell's bottom side and the top side of the cell below.
            if (r < 2) assertEquals(-cell[i].column, cell[i + 3].group);
        }
    }

    @Test
    public void zigzagOutlinesEveryOtherCellAndTheBoardsEdges() {
        ZigZagBoard board = (ZigZagBoard) start(ZigZagActivity.class, "zg-set", 3).board;
        Bitmap lines = board.bgBitmap;
        // Side of one cell, taken from the board width.
        int size = board.boardWidth / 3;
        for (int r = 0; r < 3; r++) {
            // Column 0 is skipped because its left outline lies on the board's edge, which is
            // always drawn.
            for (int c = 1; c < 3; c++) {
                // the middle of the cell's left outline, which only an outlined cell draws
                int alpha = Color.alpha(lines.getPixel(c * size + size / 20, r * size + size / 2));
                // Only cells where r+c is even are outlined.
                assertEquals("cell " + r + "," + c, (r + c) % 2 == 0, alpha != 0);
            }
        }
        // Cell (0,1) is not outlined, so a visible pixel near its top comes from the board's edge.
        assertNotEquals(0, Color.alpha(lines.getPixel(size + size / 2, size / 20)));
    }

    @Test
    public void aZigzagBoardOfTwoRowsAndThreeColumnsStepsItsRowsByHalfItsHeight() {
        ZigZagActivity game = start(ZigZagActivity.class, "zg-set", 2);
        PuzzleBoard board = game.createBoard(2, 3, 300, 200, 0, 0);
        assertTrue(board.setPuzzleImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // 200 px over 2 rows gives 100 with no padding, unlike the slide board.
        assertEquals(100, board.pieceHeight);
        assertEquals(100, board.pieces.get(3).y - board.pieces.get(0).y);
    }

    @Test
    public void aZigzagPieceSnapsWithinTheToleranceElseFliesBack() {
        ZigZagActivity game = start(ZigZagActivity.class, "zg-set", 2);
        ColorTile piece = game.board.pieces.get(0);
        // For example, a boardHeight of 600 gives a tolerance of 60.
        int tolerance = (int) (0.2 * game.board.boardHeight / 2);
        // Dropped 2 px beyond the tolerance, the piece flies back to its rest position.
        drag(game, piece, piece.x + tolerance + 2, piece.y);
        assertFalse(piece.tapped);
        assertEquals(piece.restX, at(piece).leftMargin);
        assertEquals(piece.restY, at(piece).topMargin);
        // At exactly the tolerance on both axes, the piece still snaps home.
        drag(game, piece, piece.x + tolerance, piece.y - tolerance);
        assertTrue(piece.tapped);
        assertEquals(piece.x, at(piece).leftMargin);
        assertEquals(piece.y, at(piece).topMargin);
    }

    @Test
    public void aWordgamePieceFitsACellWithItsTagAndSwapsViewsElseIsLiftedOffTheGuide() {
        WordgameActivity game = start(WordgameActivity.class, "wd-set", 3);
        List<ColorTile> pieces = game.board.pieces;
        ColorTile a = pieces.get(0), b = pieces.get(1), other = pieces.get(2);
        a.tag = "a";
        // A shares b's tag, so a fits b's cell; other's tag fits neither cell.
        b.tag = "a";
        other.tag = "c";
        ImageView aView = a.views.getImage(), bView = b.views.getImage();
        // Dropping a on b's cell places b and swaps the two pieces' image views.
        drag(game, a, b.x, b.y);
        assertTrue(b.tapped);
        assertFalse(a.tapped);
        assertSame(aView, b.views.getImage());
        assertSame(bView, a.views.getImage());
        assertEquals(b.x, at(b).leftMargin);
        // A piece whose tag does not match the cell is not placed.
        int[] letGo = drag(game, other, a.x, a.y);
        assertFalse(other.tapped);
        assertFalse(a.tapped);
        assertEquals(letGo[0], at(other).leftMargin);
        // The piece is lifted two board heights above the release point; for example, boardHeight
        // 200 and release y 500 give 100.
        assertEquals(letGo[1] - 2 * game.board.boardHeight, at(other).topMargin);
    }

    @Test
    public void anIdleWordgameHintsAnOpenCellAfterTwoSecondsWhileNotPaused() {
        WordgameActivity game = start(WordgameActivity.class, "wd-set", 3);
        WordgameBoard board = (WordgameBoard) game.board;
        ColorTile first = board.pieces.get(0), next = board.pieces.get(1);
        // Places the first piece so the hint points at the next open cell.
        drag(game, first, first.x, first.y);
        assertTrue(first.tapped);
        assertNotEquals(View.VISIBLE, board.hintView.getVisibility());
        waitForHint(board);
        assertEquals(View.VISIBLE, board.hintView.getVisibility());
        // The hint sits over the next open cell and highlights that piece's image, while the
        // placed piece has none.
        assertEquals(next.x, ((RelativeLayout.LayoutParams) board.hintView.getLayoutParams()).leftMargin);
        assertNotNull(next.views.getImage().getBackground());
        assertNull(first.views.getImage().getBackground());
        // Pausing hides the hint at once.
        controller.pause();
        assertEquals(View.INVISIBLE, board.hintView.getVisibility());
        // 2.6 s of real time is more than the 2 s idle delay, yet the hint stays hidden while
        // paused.
        waitFor(2600);
        assertEquals(View.INVISIBLE, board.hintView.getVisibility());
        // After resume, the hint appears again.
        controller.resume();
        waitForHint(board);
        assertEquals(View.VISIBLE, board.hintView.getVisibility());
    }
}
