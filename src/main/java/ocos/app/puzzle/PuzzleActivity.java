package ocos.app.puzzle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ocosys.games.gameset.R;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AppUtils;
import app.ads.AudioRegistry;
import app.ads.AudioUtils;
import app.ads.BalloonGame;
import app.ads.CheckHost;
import app.ads.DatabaseActivity;
import app.ads.DelayedActivityStart;
import app.ads.Endpoints;
import app.ads.EventBroadcaster;
import app.ads.GameEvent;
import app.ads.HintRunnable;
import app.ads.OuterBoardRef;
import app.ads.PurchaseRecord;
import app.ads.PuzzleBoard;
import app.ads.PuzzleCheckRunnable;
import app.ads.PuzzleLayoutListener;
import app.ads.PuzzleMenuItem;
import app.ads.PuzzleStepRunnable;
import app.ads.SoundPlayer;
import app.ads.SoundPlayerFactory;
import app.ads.StateTracker;
import app.ads.StepHost;
import app.ads.ValueKey;
import app.ads.ViewUtilsKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import lib.AdContainer;
import lib.AdFactory;
import lib.AdParams;
import lib.AdSession;

/**
 * Base of the board games. The board is laid out once the layout is measured and starts after the
 * start delay; a solved picture brings the balloons, then the next picture. The record handed in
 * by the launch intent under the pack's publoaderName counts the solved pictures and goes back as
 * the result. The grid icon switches between 2x2 and 3x3 on a long press.
 */
public abstract class PuzzleActivity extends DatabaseActivity implements AdContainer {
    public static final String TAG = PuzzleActivity.class.getSimpleName();
    /** The board's container; buttons sit outside it, since a board clears it. */
    public RelativeLayout layout;
    public int measuredWidth;
    public int measuredHeight;
    public PuzzleBoard board;
    public boolean soundEnabled;
    public PurchaseRecord purchaseRecord;
    /** Set once the launch record has been checked (or a fresh one made). */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /** The pictures shown; lastValue is the current one. */
    public final StateTracker pictures = new StateTracker();
    public PuzzleMenuItem menuItem;
    public int gridSize = 3;
    public BalloonGame balloonGame;
    public boolean busy;
    public boolean interacting;
    public boolean moving;
    public boolean timerRunning;

    public AdFactory adFactory;
    public long adCount;
    public long adPosition = -1;
    public boolean adBanner;
    public AdSession adSession;
    public boolean noAds;

    /** The pack's publoaderName, as createPacks gives it ("sl-set"). */
    public abstract String getPackKey();

    /** The board for a rows x columns grid of the given size at x, y inside layout. */
    public abstract PuzzleBoard createBoard(int rows, int columns, int width, int height, int x, int y);

    public int getContentLayout() {
        return R.layout.puzzle_activity_main;
    }

    /** How many pictures the game has: getPicturePath(0) and up. */
    public int getPictureCount() {
        return 3;
    }

    /** The picture for a step: assets/puzzle/0.png and up, shared by the games. */
    public String getPicturePath(int index) {
        return "puzzle/" + index + ".png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            adFactory = (AdFactory) extras.getSerializable("ad_factory");
            adCount = extras.getLong("ad_count", 0);
            adPosition = extras.getLong("ad_position", -1);
            adBanner = extras.getBoolean("ad_banner", false);
            purchaseRecord = (PurchaseRecord) extras.getSerializable(getPackKey());
        }
        noAds = adFactory == null || (adCount <= 0 && !adBanner);
        soundEnabled = AppUtils.getBooleanPref(this, "playEffectSound", true);
        if (AudioRegistry.factory == null) {
            AudioRegistry.factory = new SoundPlayerFactory(getApplicationContext());
        }
        new PuzzleCheckRunnable(new CheckHost(this)).run();
        pictures.record(purchaseRecord.solved % getPictureCount());

        setContentView(getContentLayout());
        layout = findViewById(R.id.puzzleLayout);
        findViewById(R.id.gamesetHome).setOnClickListener(v -> onBackPressed());
        menuItem = new PuzzleMenuItem("grid_" + getPackKey(), 3, findViewById(R.id.puzzleGridBtn), count -> {
            gridSize = count;
            layoutBoard();
            return Unit.INSTANCE;
        });
        menuItem.enabledFlag = () -> !isBusy();
        menuItem.onTap = () -> {
            Toast.makeText(this, getString2(R.string.puzzleGridHint), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        };
        gridSize = menuItem.settings.getStoredValue();
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new PuzzleLayoutListener(this));
        if (!noAds) loadAd();
    }

    /** A launch without a valid record starts a fresh one for this pack. */
    public void handleMissingRecord() {
        purchaseRecord = new PurchaseRecord(getPackKey(), 0, System.currentTimeMillis());
        finished.set(true);
    }

    public void loadAd() {
        if (adSession == null) {
            adSession = adFactory.createSession(this, new ValueKey(Endpoints.apiPath), new ValueKey(getPackKey()), true, new AdParams(adCount, adPosition));
        }
        adSession.start();
    }

    /** Ms between laying a picture out and starting its board. */
    public long getStartDelay() {
        return 1000L;
    }

    /**
     * Builds the board for the measured layout and the current grid, shows the current picture on
     * it, and starts it after the start delay. The board keeps the middle, the sides hold loose
     * pieces.
     */
    public void layoutBoard() {
        if (measuredWidth <= 0 || measuredHeight <= 0) return;
        int size = Math.min(measuredHeight, measuredWidth / 2) * 9 / 10;
        int x = (measuredWidth - size) / 2;
        int y = (measuredHeight - size) / 2;
        board = createBoard(gridSize, gridSize, size, size, x, y);
        Bitmap picture = ViewUtilsKt.loadAssetBitmap(this, getPicturePath(pictures.lastValue));
        board.setPuzzleImage(picture);
        ImageView overlay = new ImageView(this);
        overlay.setImageBitmap(picture);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        board.setOverlayView(overlay);
        layout.addView(overlay);
        board.setOverlayLayout(board.boardWidth, board.boardHeight, board.boardX, board.boardY);
        board.addGuideView();
        board.toggleGuide(false);
        setBusy(true);
        ThreadsKt.thread(true, false, null, null, -1, new DelayedActivityStart(this, board));
    }

    /** Starts a board once its start delay has passed; a board replaced meanwhile stays idle. */
    public void dispatch(PuzzleBoard session) {
        if (session != board || isFinishing()) return;
        setBusy(false);
        interacting = false;
        session.scatterPieces(layout.getWidth(), layout.getHeight());
        session.onBoardChanged();
    }

    /** A solved picture: it counts in the record, then the balloons, then the next picture. */
    public void showCompletion() {
        if (balloonGame != null) return;
        setBusy(true);
        setTimerRunning(false);
        purchaseRecord = new PurchaseRecord(getPackKey(), purchaseRecord.solved + 1, System.currentTimeMillis());
        EventBroadcaster.INSTANCE.onEvent(new GameEvent("puzzle_solved", Collections.singletonMap("name", getPackKey())));
        balloonGame = new BalloonGame(this, soundEnabled, 6, () -> {
            runOnUiThread(new PuzzleStepRunnable(new StepHost(this)));
            return Unit.INSTANCE;
        });
        balloonGame.start(layout);
    }

    public void showCompletionDialog() {
        showCompletion();
    }

    /** The last piece is placed: the completion follows after a second, so the snap is seen. */
    public void notifyCompleted() {
        layout.postDelayed(new HintRunnable(new OuterBoardRef(board)), 1000L);
    }

    public void refreshHints() {
        showCompletion();
    }

    /** After the balloons: an ad when one is ready, then the next picture. */
    public void advance() {
        balloonGame = null;
        if (adSession != null) {
            adSession.reset();
            adSession.load();
            if (adSession.isReady()) {
                adSession.show(() -> {
                    nextPicture();
                    return Unit.INSTANCE;
                });
                return;
            }
        }
        nextPicture();
    }

    public void nextPicture() {
        if (isFinishing()) return;
        pictures.record((pictures.lastValue + 1) % getPictureCount());
        layoutBoard();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setInteracting(boolean interacting) {
        this.interacting = interacting;
    }

    public void setInteractive(boolean interactive) {
        this.interacting = interactive;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setTimerRunning(boolean running) {
        this.timerRunning = running;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (board != null) board.resumeGame();
    }

    @Override
    protected void onPause() {
        if (board != null) board.suspendGame();
        if (AudioRegistry.players.containsKey(AudioUtils.EFFECTS_PLAYER)) {
            ((SoundPlayer) AudioRegistry.getPlayer(AudioUtils.EFFECTS_PLAYER)).stop(false);
        }
        if (adSession != null) adSession.pause();
        super.onPause();
    }

    /** Back returns to the main screen with the game's record as its result. */
    @Override
    public void onBackPressed() {
        if (finished.get()) {
            Intent data = new Intent();
            data.putExtra(getPackKey(), purchaseRecord);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
