package ocos.app.shadow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import java.util.List;

import app.ads.ColorTile;
import app.ads.DelayedActivityStart;
import app.ads.PuzzleBoard;
import app.ads.ShadowBoard;
import kotlin.concurrent.ThreadsKt;
import ocos.app.puzzle.PuzzleActivity;
import ocos.puzzle.greendao.Layer;
import ocos.puzzle.greendao.LayerDao;
import ocos.puzzle.greendao.Question;
import ocos.puzzle.greendao.QuestionDao;

/**
 * The shadow game: each question of the database is one picture. Its Layer rows are shapes that
 * wait shrunk in a column at the left, group by group, and snap full size onto their shadows.
 */
public abstract class ShadowActivity extends PuzzleActivity {
    /** A drop snaps within a twentieth of the board height of its shadow. */
    public static final double SNAP_RATIO = 0.05;
    public static final int SHADOW_COLOR = Color.DKGRAY;
    /** The questions in id order; pictures.lastValue indexes them. */
    public List<Question> questions;

    public List<Question> getQuestions() {
        if (questions == null) {
            questions = getDaoSession().getQuestionDao().queryBuilder().orderAsc(QuestionDao.Properties.Id).list();
        }
        return questions;
    }

    /** An empty database still counts one step, with nothing to play. */
    @Override
    public int getPictureCount() {
        return Math.max(1, getQuestions().size());
    }

    @Override
    public PuzzleBoard createBoard(int rows, int columns, int width, int height, int x, int y) {
        return new ShadowBoard(this, layout, rows, columns, width, height, x, y, SNAP_RATIO);
    }

    /**
     * The left quarter keeps the loose shapes; the question's layers, as far as they reach, are
     * fitted into nine tenths of the rest, and that fit is the board scale. The board's picture is
     * the shadows.
     */
    @Override
    public void layoutBoard() {
        if (measuredWidth <= 0 || measuredHeight <= 0) return;
        List<Question> all = getQuestions();
        if (pictures.lastValue >= all.size()) return;
        Question question = all.get(pictures.lastValue);
        int right = 1;
        int bottom = 1;
        for (Layer layer : getDaoSession().getLayerDao().queryBuilder()
                .where(LayerDao.Properties.QuestionId.eq(question.getId())).list()) {
            right = Math.max(right, layer.getX() + layer.getW());
            bottom = Math.max(bottom, layer.getY() + layer.getH());
        }
        int left = measuredWidth / 4;
        double scale = Math.min((measuredWidth - left) / (double) right, measuredHeight / (double) bottom) * 9 / 10;
        int width = (int) (right * scale);
        int height = (int) (bottom * scale);
        int x = left + (measuredWidth - left - width) / 2;
        int y = (measuredHeight - height) / 2;
        ShadowBoard shadowBoard = (ShadowBoard) createBoard(1, 1, width, height, x, y);
        shadowBoard.question = question;
        shadowBoard.scale = scale;
        board = shadowBoard;
        Bitmap shadows = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shadowBoard.setPuzzleImage(shadows);
        drawShadows(shadowBoard, shadows);
        ImageView overlay = new ImageView(this);
        overlay.setImageBitmap(shadows);
        shadowBoard.setOverlayView(overlay);
        layout.addView(overlay, 0);
        shadowBoard.setOverlayLayout(width, height, x, y);
        setBusy(true);
        ThreadsKt.thread(true, false, null, null, -1, new DelayedActivityStart(this, shadowBoard));
    }

    /** Each shape's silhouette where it snaps; pieces and bitmaps are still in load order here. */
    public void drawShadows(ShadowBoard shadowBoard, Bitmap shadows) {
        Canvas canvas = new Canvas(shadows);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_IN));
        for (int i = 0; i < shadowBoard.pieces.size(); i++) {
            ColorTile tile = shadowBoard.pieces.get(i);
            canvas.drawBitmap(shadowBoard.bitmaps.get(i), tile.x - shadowBoard.boardX, tile.y - shadowBoard.boardY, paint);
        }
    }
}
