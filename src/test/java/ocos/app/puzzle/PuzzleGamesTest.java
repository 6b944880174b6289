/*
 * Robolectric tests for the tap puzzles SlideActivity and RotateActivity and for BalloonGame.
 * start() writes the grid preference, launches the game with a record and ad extras, then waits in
 * real time for its start delay to pass. Tiles are found by column and row (level, childIndex) and
 * are tapped with a touch-down on their image. popBalloonsAndGoOn covers what follows a solved
 * picture: the balloons are popped, the solved count goes up, the interstitial dialog is closed by
 * a tap, the next picture is built, and Back returns the record as RESULT_OK.
 */
package ocos.app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ocosys.games.gameset.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppUtils;
import app.ads.BalloonGame;
import app.ads.ColorTile;
import app.ads.FlowStep;
import app.ads.PurchaseRecord;
import app.ads.PuzzleBoard;
import app.ads.RotateBoard;
import app.ads.SlideBoard;
import kotlin.Unit;
import ocos.app.rotate.RotateActivity;
import ocos.app.slide.SlideActivity;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGamesTest {

    /** Starts a game as a tile does (its record and ad extras), waits out the start delay. */
    private static <T extends PuzzleActivity> T start(Class<T> type, String key, int grid, PurchaseRecord record) {
        // Written before launch so the game reads this grid size when it builds its board.
        AppUtils.putPref(RuntimeEnvironment.getApplication(), "grid_" + key, 2, grid);
        // Ad extras with count 1 and position 0; the solve flow below expects the interstitial to
        // show between pictures.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, record)
                .putExtra("ad_count", 1L).putExtra("ad_position", 0L).putExtra("ad_banner", false)
                .putExtra("ad_factory", new FlowStep());
        T game = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work that setup() posted, after which the board exists.
        idle();
        assertNotNull(game.board);
        // The game stays busy through its start delay.
        assertTrue(game.isBusy());
        // Sleeps in real time, with a 300 ms margin, before idling, instead of only advancing the
        // looper clock.
        waitFor(game.getStartDelay() + 300);
        return game;
    }

    private static void waitFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so helpers and tests need not declare InterruptedException.
            throw new AssertionError(e);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ColorTile tile) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN near the image's corner is all a tap needs here.
        tile.views.getImage().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static ColorTile at(SlideBoard board, int column, int row) {
        // level holds the column and childIndex the row; a missing cell fails the test instead of
        // returning null.
        for (ColorTile t : board.pieces) if (t.level == column && t.childIndex == row) return t;
        throw new AssertionError("no tile at " + column + "," + row);
    }

    private static void popBalloonsAndGoOn(PuzzleActivity game, PurchaseRecord before) {
        assertNotNull(game.balloonGame);
        // The list is copied because popping removes balloons while the loop runs.
        for (ImageView balloon : new ArrayList<>(game.balloonGame.getBalloons())) balloon.performClick();
        idle();
        assertNull(game.balloonGame);
        assertEquals(before.solved + 1, game.purchaseRecord.solved);
        // The game's interstitial shows between pictures; a tap closes it and the next picture comes.
        PuzzleBoard solved = game.board;
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        // The first picture's index was 0, so the next is 1.
        assertEquals(1, game.pictures.lastValue);
        assertNotSame(solved, game.board);
        game.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // The record comes back under the pack's key with the new solved count.
        PurchaseRecord back = (PurchaseRecord) shadowOf(game).getResultIntent().getSerializableExtra(game.getPackKey());
        assertEquals(before.solved + 1, back.solved);
        assertTrue(game.isFinishing());
    }

    @Test
    public void slideIsSolvedByTapsThenBalloonsThenNextPicture() {
        // A null record makes the game create a fresh one with solved 0.
        SlideActivity game = start(SlideActivity.class, "sl-set", 2, null);
        SlideBoard board = (SlideBoard) game.board;
        PurchaseRecord first = game.purchaseRecord;
        assertEquals(0, first.solved);
        assertFalse(board.isSolved());
        // On a 2x2 board the empty cell walking round one way passes every reachable order.
        int[][] ring = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        // A 2x2 board holds 3 tiles; each lap of 4 moves rotates them one place, so 3 laps (12
        // moves) pass every order this walk reaches.
        for (int i = 0; i < 12 && !board.isSolved(); i++) {
            int k = 0;
            while (ring[k][0] != board.hintCell.level || ring[k][1] != board.hintCell.childIndex) k++;
            // Taps the tile at the next ring position, so the empty cell steps one place round;
            // for example, with the empty cell at {1,0} (k=1), the tile at {1,1} is tapped.
            tap(at(board, ring[(k + 1) % 4][0], ring[(k + 1) % 4][1]));
        }
        assertTrue(board.isSolved());
        // Waits in real time until the overlay of the solved picture is visible.
        waitFor(1300);
        assertEquals(View.VISIBLE, board.overlayView.getVisibility());
        popBalloonsAndGoOn(game, first);
    }

    @Test
    public void rotateIsSolvedByQuarterTurns() {
        RotateActivity game = start(RotateActivity.class, "rt-set", 2, null);
        RotateBoard board = (RotateBoard) game.board;
        PurchaseRecord first = game.purchaseRecord;
        // Every piece is drawn above the faded picture and the white square that shares its place.
        RelativeLayout container = board.container;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only children that share the overlay's layout parameters, the faded picture and the
            // white square, are compared.
            if (container.getChildAt(i).getLayoutParams() != board.overlayView.getLayoutParams()) continue;
            // Each piece's image must sit higher in the child order than those children.
            for (ColorTile t : board.pieces) assertTrue(container.indexOfChild(t.views.getImage()) > i);
        }
        for (ColorTile t : board.pieces) {
            float before = t.views.getImage().getRotation();
            // Taps needed to reach 0 turns; for example, quarterTurns 1 needs 3 taps and 0 needs
            // none.
            int turns = (4 - t.quarterTurns) % 4;
            if (turns == 0) continue;
            tap(t);
            // One tap adds 90 degrees modulo 360, so 270 becomes 0.
            assertEquals((before + 90) % 360, t.views.getImage().getRotation() % 360, 0.01);
            for (int i = 1; i < turns; i++) tap(t);
        }
        // The board completes once every piece is back to 0 turns.
        assertTrue(board.completed);
        waitFor(1300);
        popBalloonsAndGoOn(game, first);
    }

    @Test
    public void onlyNeighboursOfTheEmptyCellSlideAndTheCounterCountsThem() {
        SlideActivity game = start(SlideActivity.class, "sl-set", 3, null);
        SlideBoard board = (SlideBoard) game.board;
        TextView counter = game.findViewById(R.id.slideCounterView);
        assertEquals("0", counter.getText().toString());
        // Column c and row r of the empty cell.
        int c = board.hintCell.level, r = board.hintCell.childIndex;
        // Adding 2 mod 3 moves one step back with wraparound in both axes, so this tile never
        // shares a row or column with the empty cell; for example, (0,0) gives (2,2).
        ColorTile far = at(board, (c + 2) % 3, (r + 2) % 3);
        tap(far);
        assertEquals(c, board.hintCell.level);
        assertEquals("0", counter.getText().toString());
        // The tile below the empty cell, or the one above when the empty cell is in the last row:
        // r=2 gives 1.
        ColorTile near = at(board, c, (r + 1) % 3 == 0 ? r - 1 : r + 1);
        int nearRow = near.childIndex;
        tap(near);
        assertEquals(r, near.childIndex);
        // The tapped tile and the empty cell swap rows.
        assertEquals(nearRow, board.hintCell.childIndex);
        assertEquals("1", counter.getText().toString());
    }

    @Test
    public void aSlideBoardOfTwoRowsAndThreeColumnsCutsItsTilesByRows() {
        SlideActivity game = start(SlideActivity.class, "sl-set", 2, null);
        SlideBoard board = (SlideBoard) game.createBoard(2, 3, 300, 200, 0, 0);
        assertTrue(board.setPuzzleImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // 200 px over 2 rows gives 100, plus the slide board's piece padding.
        assertEquals(100 + board.getPiecePadding(), board.pieceHeight);
        // Piece 3 is the first piece of the second row, so it lies one piece height below piece 0.
        assertEquals(board.pieceHeight, board.pieces.get(3).y - board.pieces.get(0).y);
    }

    @Test
    public void aScrambleNeverLeavesTheBoardSolved() {
        SlideActivity game = start(SlideActivity.class, "sl-set", 2, null);
        SlideBoard board = (SlideBoard) game.board;
        for (int i = 0; i < 30; i++) {
            // Each scramble must leave the board unsolved and reset the move count to 0.
            board.scramble(1);
            assertFalse(board.isSolved());
            assertEquals(0, board.getMoveCount());
        }
    }

    @Test
    public void longPressOnTheGridIconSwitchesTheGridOnlyWhenIdle() {
        SlideActivity game = start(SlideActivity.class, "sl-set", 3, null);
        View icon = game.findViewById(R.id.puzzleGridBtn);
        // While the game is busy, a long press is ignored and the 3x3 board's 9 pieces stay.
        game.setBusy(true);
        icon.performLongClick();
        assertEquals(9, game.board.pieces.size());
        game.setBusy(false);
        icon.performLongClick();
        assertEquals(2, game.gridSize);
        assertEquals(4, game.board.pieces.size());
        // The busy flag is cleared before each long press so that the press is taken.
        game.setBusy(false);
        icon.performLongClick();
        // The switch toggles back, from 2 to 3.
        assertEquals(9, game.board.pieces.size());
    }

    @Test
    public void theBoardStartsAfterTheDelayAndAValidRecordIsKept() {
        PurchaseRecord record = new PurchaseRecord("sl-set", 4, 1000L);
        AppUtils.putPref(RuntimeEnvironment.getApplication(), "grid_sl-set", 2, 2);
        // Launched without ad extras and not through start(), so the board can be checked during
        // the delay.
        SlideActivity game = Robolectric.buildActivity(SlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SlideActivity.class).putExtra("sl-set", record)).setup().get();
        idle();
        SlideBoard board = (SlideBoard) game.board;
        assertSame(record, game.purchaseRecord);
        // The stored record (4, 1000L) sets the picture index to 1.
        assertEquals(1, game.pictures.lastValue);
        // Before the delay the board is the picture in order and takes no taps.
        assertTrue(board.isSolved());
        // During the delay, taps are ignored and the empty cell stays in column 1.
        tap(at(board, 0, 1));
        assertEquals(1, board.hintCell.level);
        waitFor(game.getStartDelay() + 300);
        assertFalse(game.isBusy());
        assertFalse(board.isSolved());
        // An invalid record is replaced by a fresh one.
        SlideActivity other = start(SlideActivity.class, "sl-set", 2, new PurchaseRecord(null, 3, 0L));
        assertEquals("sl-set", other.purchaseRecord.name);
        assertEquals(0, other.purchaseRecord.solved);
    }

    @Test
    public void balloonsEndByTheLastPopOrByTheTimerOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(host);
        host.setContentView(parent);
        // The end callbacks of the two games are counted separately.
        int[] ends = {0, 0};
        BalloonGame popped = new BalloonGame(host, false, 3, () -> { ends[0]++; return Unit.INSTANCE; });
        popped.start(parent);
        for (ImageView b : new ArrayList<>(popped.getBalloons())) {
            assertEquals(0, ends[0]);
            b.performClick();
            // Clicking an already popped balloon again must not end the game a second time.
            b.performClick();
        }
        assertEquals(1, ends[0]);
        // The game removes its views from the parent when it ends.
        assertEquals(0, parent.getChildCount());
        BalloonGame timed = new BalloonGame(host, false, 3, () -> { ends[1]++; return Unit.INSTANCE; });
        timed.start(parent);
        // Advances the looper clock just past the game's duration so its timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timed.getDurationMillis() + 100));
        assertEquals(1, ends[1]);
        // The timer game does not fire the callback of the first game again.
        assertEquals(1, ends[0]);
        assertEquals(0, parent.getChildCount());
    }
}
