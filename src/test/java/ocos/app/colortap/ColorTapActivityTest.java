/*
 * Fills the colour-tap game's database with two questions and their layers through greenDAO,
 * starts the game as its tile does, and plays it with touch events on its layout. The first test
 * plays question 1 group by group, pops the balloons and expects question 2 next. The second
 * checks where a shape sits at board scale and that it snaps only when dropped on its shadow.
 * start() waits out the game's start delay and then polls isBusy. Each touch helper runs the main
 * looper afterwards so view positions are current when read.
 */
package ocos.app.colortap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.ColorTile;
import app.ads.DatabaseConfig;
import app.ads.DatabaseSpec;
import app.ads.DbOpenHelper;
import app.ads.PurchaseRecord;
import app.ads.ShadowBoard;
import ocos.puzzle.greendao.DaoMaster;
import ocos.puzzle.greendao.DaoSession;
import ocos.puzzle.greendao.Layer;
import ocos.puzzle.greendao.Question;

@RunWith(RobolectricTestRunner.class)
public class ColorTapActivityTest {

    /** The game's database (its name and script are hidden values), filled here through the DAOs. */
    @Before
    public void fill() {
        DatabaseSpec config = new DatabaseSpec(DatabaseConfig.DB_NAME, DatabaseConfig.SCRIPT_PATH, 1001);
        DaoSession session = new DaoMaster(new DbOpenHelper(RuntimeEnvironment.getApplication(), config, null)
                .getWritableDatabase()).newSession();
        // The tests rely on sun, box and bar forming question 1, with bar alone in the later
        // group, and on moon being question 2's only layer.
        session.getQuestionDao().insert(new Question(1L));
        session.getQuestionDao().insert(new Question(2L));
        session.getLayerDao().insert(new Layer(null, "sun", 0, 0, 80, 80, 1, 1, 1));
        session.getLayerDao().insert(new Layer(null, "box", 100, 0, 80, 60, 2, 1, 1));
        session.getLayerDao().insert(new Layer(null, "bar", 0, 100, 60, 90, 3, 2, 1));
        session.getLayerDao().insert(new Layer(null, "moon", 0, 0, 90, 90, 1, 1, 2));
    }

    /** Started as its tile starts it: the pack's record under its publoaderName. */
    private static ColorTapActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorTapActivity.class)
                .putExtra("ct-set", new PurchaseRecord("ct-set", 0, System.currentTimeMillis()));
        ColorTapActivity game = Robolectric.buildActivity(ColorTapActivity.class, intent).setup().get();
        waitFor(game.getStartDelay());
        // Polls up to 50 times, 100 ms apart, about five seconds in all, until the game is no
        // longer busy.
        for (int i = 0; i < 50 && game.isBusy(); i++) waitFor(100);
        return game;
    }

    /**
     * Sleeps in real time and advances the looper clock by the same amount, so both real threads
     * and delayed posts move on.
     */
    private static void waitFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(ColorTapActivity game, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; the looper is idled so the
        // view's reaction is applied before returning.
        game.layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the shape, moved until the shape's corner is at x, y, then lifted. */
    private static void drag(ColorTapActivity game, ColorTile tile, int x, int y) {
        ImageView view = tile.views.getImage();
        // The finger lands on the image's centre and moves by the offset that brings its left-top
        // corner to (x, y); lifting at the same point drops it there.
        int fromX = view.getLeft() + view.getWidth() / 2;
        int fromY = view.getTop() + view.getHeight() / 2;
        touch(game, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(game, MotionEvent.ACTION_MOVE, fromX + x - view.getLeft(), fromY + y - view.getTop());
        touch(game, MotionEvent.ACTION_UP, fromX + x - view.getLeft(), fromY + y - view.getTop());
    }

    private static ColorTile shape(ShadowBoard board, String name) {
        // Returns the first piece whose tag equals the name, failing the test if none matches.
        for (ColorTile t : board.pieces) if (name.equals(t.tag)) return t;
        throw new AssertionError("no shape " + name);
    }

    private static boolean shown(ColorTile tile) {
        return tile.views.getImage().getVisibility() == View.VISIBLE;
    }

    @Test
    public void questionIsPlayedGroupByGroupThenTheNextOne() {
        ColorTapActivity game = start();
        ShadowBoard board = (ShadowBoard) game.board;
        assertEquals(1L, (long) board.question.getId());
        assertEquals(3, board.pieces.size());
        ColorTile sun = shape(board, "sun");
        ColorTile box = shape(board, "box");
        ColorTile bar = shape(board, "bar");
        // Only the first group's shapes are visible at the start.
        assertTrue(shown(sun) && shown(box));
        assertFalse(shown(bar));

        // Dropping a shape exactly on its own target corner places it.
        drag(game, sun, sun.x, sun.y);
        assertTrue(sun.tapped);
        assertFalse(shown(bar));
        drag(game, box, box.x, box.y);
        // Placing the second shape of group 1 moves the board to group 2 and shows bar.
        assertEquals(2, board.currentGroup);
        assertTrue(shown(bar));
        drag(game, bar, bar.x, bar.y);
        assertTrue(board.completed);

        // Waits 1300 ms so the balloons exist; the list is copied because clicking a balloon may
        // change it.
        waitFor(1300);
        for (ImageView balloon : new ArrayList<>(game.balloonGame.getBalloons())) balloon.performClick();
        // Popping all balloons counts the question as solved and builds a new board for question 2
        // with its one layer.
        assertEquals(1, game.purchaseRecord.solved);
        assertNotSame(board, game.board);
        assertEquals(2L, (long) game.board.question.getId());
        assertEquals(1, game.board.pieces.size());
    }

    @Test
    public void shapesSitByBoardScaleAndSnapOnlyOnTheirShadow() {
        ColorTapActivity game = start();
        ShadowBoard board = (ShadowBoard) game.board;
        ColorTile box = shape(board, "box");
        // Row x 100, w 80, h 60, drawn at the board scale from the board's corner.
        assertEquals((int) (100 * board.scale + board.boardX), box.x);
        assertEquals(board.boardY, box.y);
        assertEquals((int) (80 * board.scale), box.fullWidth);
        assertEquals((int) (60 * board.scale), box.fullHeight);
        ImageView view = box.views.getImage();
        // A loose shape is drawn at looseScale of its full size.
        assertEquals((int) (box.fullWidth * board.looseScale), view.getWidth());
        int restX = view.getLeft();
        int restY = view.getTop();

        // Dropped one full height below its target, the shape does not snap: it returns to its
        // rest position and keeps its loose width.
        drag(game, box, box.x, box.y + box.fullHeight);
        assertFalse(box.tapped);
        assertEquals(restX, view.getLeft());
        assertEquals(restY, view.getTop());
        assertEquals((int) (box.fullWidth * board.looseScale), view.getWidth());

        // Two pixels off in each direction is close enough: the view snaps to the target corner
        // and takes its full width.
        drag(game, box, box.x + 2, box.y - 2);
        assertTrue(box.tapped);
        assertEquals(box.x, view.getLeft());
        assertEquals(box.y, view.getTop());
        assertEquals(box.fullWidth, view.getWidth());
    }
}
