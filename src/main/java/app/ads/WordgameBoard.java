/*
 * Word-game board built on PuzzleBoard that also serves as a PuzzleSource, exposing the activity,
 * hint view, tile list and completion state. Pieces are scattered along the left and right edges.
 * Two tiles match when they are the same object or share a tag, and lockPiece swaps the views of a
 * matched pair and freezes the locked one. When hints are enabled, resetBoard creates a hint view
 * and a PuzzleHintLoader. Selection, touch release, suspend, resume and completion then load,
 * reset or hide that hint.
 */
package app.ads;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ocosys.games.gameset.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import ocos.app.wordgame.WordgameActivity;

public final class WordgameBoard extends PuzzleBoard implements PuzzleSource {
   /**
    * Cleared on every resetBoard.
    */
   public final List<String> hintedWords = new ArrayList<>();
   public ImageView hintView;
   /**
    * Stays null until resetBoard runs with hintEnabled; every use checks for null first.
    */
   public PuzzleHintLoader hintTimer;
   public boolean hintEnabled;
   public static final String TAG = "\uc560";

   public WordgameBoard(WordgameActivity activity, RelativeLayout layout, int rows, int columns, int width, int height, int x, int y, double sizeRatio) {
      super(activity, layout, rows, columns, width, height, x, y, sizeRatio);
   }

   @Override
   public Paint createRulerPaint() {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(ResourceUtils.getColor(this.context, R.color.wordgameRulerBorder));
      paint.setStrokeWidth(4.0F);
      return paint;
   }

   @Override
   public Object getState() {
      return this.activity;
   }

   @Override
   public void selectPiece(ColorTile tile) {
      super.selectPiece(tile);
      // Tapped (locked) tiles never touch the hint. This block reads draggedPiece, not tile, which
      // the superclass leaves null while input is off (the start delay).
      if (!tile.tapped && this.draggedPiece != null) {
         PuzzleHintLoader loader = this.hintTimer;
         if (loader != null) {
            TileOverlay overlay = loader.callback;
            ColorTile dragged = this.draggedPiece;
            overlay.hide();
            ImageView view = dragged.views.baseImage;
            Objects.requireNonNull(view);
            view.setBackgroundResource(overlay.getResId());
            view.bringToFront();
            loader.loadHint(this.draggedPiece);
         }
      }

   }

   @Override
   public Object getCurrent() {
      return this.hintView;
   }

   @Override
   public void onComplete() {
      super.onComplete();
      if (this.hintTimer != null) {
         this.hintTimer.loading = true;
         this.hintTimer.callback.hide();
      }

   }

   @Override
   public boolean isMatch(ColorTile first, ColorTile second) {
      // True for the same tile, or for two tiles with equal tag strings; because of
      // Objects.equals, two null tags also match.
      return Objects.equals(first, second) || Objects.equals(first.tag, second.tag);
   }

   @Override
   public void rejectPiece(ColorTile tile) {
      View guide = this.guideView;
      ViewGroup.LayoutParams params = guide.getLayoutParams();
      // The left edge is the guide's start margin when its layout params carry margins, otherwise
      // 0, and the right edge adds the guide's width. Top and bottom are found the same way.
      int left = ViewGroup.MarginLayoutParams.class.isInstance(params) ? ViewGroup.MarginLayoutParams.class.cast(params).getMarginStart() : 0;
      int right = guide.getWidth() + left;
      ViewGroup.LayoutParams topParams = guide.getLayoutParams();
      int top = ViewGroup.MarginLayoutParams.class.isInstance(topParams) ? ViewGroup.MarginLayoutParams.class.cast(topParams).topMargin : 0;
      int bottom = guide.getHeight() + top;
      int touchX = this.lastX;
      // Only react when the piece was released over the guide area
      if (left <= touchX && right >= touchX) {
         int touchY = this.lastY;
         if (top <= touchY && bottom >= touchY) {
            // The piece moves to the release x and to the release y raised by twice boardHeight: a
            // release at y 900 with boardHeight 200 gives a top margin of 500.
            int targetY = touchY - this.boardHeight * 2;
            ImageView pieceView = tile.views.baseImage;
            Objects.requireNonNull(pieceView);
            ViewUtilsKt.applyMargins(pieceView, touchX, targetY);
            if (this.activity.soundEnabled) {
               AudioUtils.playEffect("sound/whoosh.ogg");
            }
         }
      }

   }

   @Override
   public void scatterPieces(int width, int height) {
      this.completed = false;
      Collections.shuffle(this.pieces);
      Random random = new Random();
      // The row step is twice the height divided by columns, capped at one cell height. Example:
      // height 1000 with 8 columns gives 250, which becomes 200 if the cell height is 200.
      int rowStep = height * 2 / this.columns;
      if (rowStep > this.computeCellHeight()) {
         rowStep = this.computeCellHeight();
      }

      int toolbarHeight = (int)this.context.getResources().getDimension(R.dimen.toolbarBtn);
      // The first row sits half a step below the toolbar button height.
      int rowY = rowStep / 2 + toolbarHeight;
      Iterator<ColorTile> iterator = this.pieces.iterator();
      int index = 0;

      while(iterator.hasNext()) {
         ColorTile tile = iterator.next();
         ImageView view = tile.views.baseImage;
         Objects.requireNonNull(view);
         view.bringToFront();
         if (!tile.tapped) {
            // x is random within one cell height of the left edge, and even indices are mirrored
            // into the same band at the right edge: width 1080, cell 200 and random 50 give 830.
            int x = random.nextInt(this.computeCellHeight());
            // Alternate pieces between the left and the right edge
            if (index % 2 == 0) {
               x = width - this.computeCellHeight() - x;
            }

            // (index - 2) % 3 is 0 at indices 2, 5, 8 and so on, so rowY moves down every three
            // pieces. Java's remainder is negative for indices 0 and 1, so those stay on the first
            // row.
            if ((index - 2) % 3 == 0) {
               rowY += rowStep;
            }

            int y = this.findFreeVertical(rowY, this.computeCellHeight(), height);
            if (this.getRotateEnabled()) {
               ViewUtilsKt.rotateRandomly(view, 60);
            }

            ViewUtilsKt.applyMargins(view, x, y);
            // restX/restY hold the piece's current resting position, the same fields the
            // animation listener writes.
            tile.restX = x;
            tile.restY = y;
         }

         // Also counts tapped tiles, so they keep their slot in the side and row pattern.
         index++;
      }

      this.activity.setBusy(false);
      List<ColorTile> list = this.pieces;
      // Puts the list back in ascending order after the shuffle, using ZOrderComparator.
      if (list.size() > 1) {
         ZOrderComparator<ColorTile> comparator = new ZOrderComparator<>();
         if (list.size() > 1) {
            Collections.sort(list, comparator);
         }
      }
   }

   @Override
   public boolean isDone() {
      return this.allPiecesPlaced();
   }

   @Override
   public List<ColorTile> getTiles() {
      return this.pieces;
   }

   @Override
   public void toggleGuide(boolean visible) {
      super.toggleGuide(visible);
      View guide = this.guideView;
      if (guide != null) {
         guide.setVisibility(View.VISIBLE);
      }
   }

   public final void resetHint() {
      if (this.hintTimer != null) {
         // Calls loadHint with no piece.
         this.hintTimer.loadHint(null);
      }
   }

   @Override
   public void showCompletion() {
      this.activity.refreshHints();
   }

   @Override
   public void handleTouch(MotionEvent event) {
      super.handleTouch(event);
      // Releasing with nothing dragged on an unfinished board restarts the hint with no piece.
      if (MotionEvent.ACTION_UP == event.getAction() && !this.allPiecesPlaced() && this.draggedPiece == null) {
         this.resetHint();
      }

   }

   @Override
   public void suspendGame() {
      if (this.hintTimer != null) {
         // loading is set to false before resetHint passes a null piece to loadHint.
         this.hintTimer.loading = false;
      }

      this.resetHint();
   }

   @Override
   public void placePieceView(ImageView view, int x, int y) {
      // The background is cleared first, so without showPieceBackground any hint background set by
      // selectPiece is removed.
      view.setBackgroundResource(0);
      if (this.showPieceBackground) {
         view.setBackgroundResource(R.drawable.dot_found);
      }

      ViewUtilsKt.applyMargins(view, x, y);
      // A colour filter in the found-square colour tints the placed piece.
      view.setColorFilter(ResourceUtils.getColor(this.context, R.color.hintSquareFound));
   }

   @Override
   public void lockPiece(final ColorTile other, ColorTile locked) {
      ImageView lockedView = locked.views.baseImage;
      Objects.requireNonNull(lockedView);
      TileViews lockedViews = locked.views;
      ImageView otherView = other.views.baseImage;
      Objects.requireNonNull(otherView);
      // Swap the views of both tiles
      lockedViews.baseImage = otherView;
      other.views.baseImage = lockedView;
      // lockedView now belongs to other, so touching it selects other.
      lockedView.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View touched, MotionEvent event) {
            WordgameBoard.this.selectPiece(other);
            return false;
         }
      });
      // locked.views.baseImage is now other's former view. It stops reacting to touches and is
      // placed at locked's x, y in the found style.
      ImageView view = locked.views.baseImage;
      Objects.requireNonNull(view);
      view.setOnTouchListener(NoOpTouchListener.INSTANCE);
      view = locked.views.baseImage;
      Objects.requireNonNull(view);
      this.placePieceView(view, locked.x, locked.y);
      // tapped marks the tile as locked, so selectPiece skips its hint logic and scatterPieces no
      // longer moves it.
      locked.tapped = true;
   }

   @Override
   public void resetBoard() {
      super.resetBoard();
      this.hintedWords.clear();
      if (this.hintEnabled) {
         // Square hint view sized boardHeight × boardHeight. It starts GONE and is re-created
         // and added on every reset.
         ImageView view = new ImageView(this.context);
         int size = this.boardHeight;
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
         view.setLayoutParams(params);
         view.setVisibility(View.GONE);
         view.setBackgroundColor(ResourceUtils.getColor(this.context, R.color.hintSquare));
         this.hintView = view;
         this.container.addView(view);
         // The loader is created with 2000L and a TileOverlay that uses the hint_square drawable.
         this.hintTimer = new PuzzleHintLoader(this, 2000L, new TileOverlay(this, R.drawable.hint_square));
      }

   }

   @Override
   public void resumeGame() {
      if (this.hintTimer != null) {
         // Follows the same steps as onComplete: loading is set to true and the overlay is hidden.
         this.hintTimer.loading = true;
         this.hintTimer.callback.hide();
      }

   }

   @Override
   public void resizePieceView(ImageView view, double scale) {
   }

   @Override
   public int computePieceHeight(int height) {
      // Fixed height, whatever the board's height.
      return 300;
   }

   @Override
   public void hideAllPieces() {
   }
}
