/*
 * Board for a rotation puzzle. Each tap turns a piece a quarter-turn clockwise, and the puzzle is
 * solved once every piece is upright again. scatterPieces gives each piece a random starting turn
 * and selectPiece advances it. Both share ColorTile.quarterTurns as the state, and the view
 * rotation mirrors it. Blank tiles and drag handling do nothing here.
 */
package app.ads;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

import ocos.app.slide.SlideActivity;

public class RotateBoard extends SlideBoard {
   public final String TAG;

   public RotateBoard(SlideActivity activity, RelativeLayout layout, int rows, int columns, int width, int height, int x, int y, double sizeRatio) {
      super(activity, layout, rows, columns, width, height, x, y, sizeRatio);
      this.TAG = RotateBoard.class.getSimpleName();
   }

   @Override
   public void addBlankTile() {
   }

   @Override
   public void handleTouch(MotionEvent event) {
   }

   @Override
   public void selectPiece(ColorTile tile) {
      // Taps are ignored while isInputEnabled() is false.
      if (!this.isInputEnabled()) {
         return;
      }

      this.activity.setMoving(true);
      this.draggedPiece = tile;
      // quarterTurns cycles 0→1→2→3→0, and the view rotation is quarterTurns × 90 degrees.
      tile.quarterTurns = (tile.quarterTurns + 1) % 4;
      ImageView view = tile.views.baseImage;
      Objects.requireNonNull(view);
      view.setRotation((float)(tile.quarterTurns * 90));
      this.incrementCounter();
      if (this.activity.soundEnabled) {
         AudioUtils.playEffect("sound/tap.ogg");
      }

      // Solved once every piece is back in its upright rotation
      boolean solved = false;
      Iterator<ColorTile> iterator = this.pieces.iterator();

      // The loop stops at the first piece that is not upright. solved ends true only when the
      // iterator runs out after every piece was upright, so an empty piece list never calls
      // onSolved.
      while(true) {
         if (!iterator.hasNext()) {
            if (solved) {
               this.onSolved();
            }
            break;
         }

         boolean upright = iterator.next().quarterTurns % 4 == 0;
         solved = upright;
         if (!upright) {
            break;
         }
      }
   }

   @Override
   public void scatterPieces(int width, int height) {
      ArrayList<Integer> rotations = new ArrayList<>();
      Random random = new Random();
      for (ColorTile tile : this.pieces) {
         // nextInt(3) yields 0, 1 or 2, so a piece starts at 0, 90 or 180 degrees.
         rotations.add(random.nextInt(3));
      }

      // Re-roll up to three times while more than half of the pieces would start upright
      int attempt = 0;

      while(attempt < 3) {
         ArrayList<Integer> upright = new ArrayList<>();
         for (Integer rotation : rotations) {
            if (rotation == 0) {
               upright.add(rotation);
            }
         }

         // Integer division sets the limit: with 5 pieces, up to 2 upright starts are accepted,
         // and 3 or more force a new draw.
         if (upright.size() <= this.pieces.size() / 2) {
            break;
         }

         rotations = new ArrayList<>();
         Random retryRandom = new Random();
         for (ColorTile tile : this.pieces) {
            rotations.add(retryRandom.nextInt(3));
         }

         ++attempt;
      }

      // If all three re-rolls still fail the check, the last draw is used as it is.
      int index = 0;

      for (ColorTile tile : this.pieces) {
         int rotation = rotations.get(index);
         ImageView view = tile.views.baseImage;
         Objects.requireNonNull(view);
         view.setRotation((float)(rotation * 90));
         // Storing the start turn lets selectPiece continue its modulo cycle from this rotation.
         tile.quarterTurns = rotation;
         ++index;
      }

      this.bringPiecesToFront();
      this.container.invalidate();
   }

   @Override
   public int partBorderColor() {
      return com.ocosys.games.gameset.R.color.rotateImagePartBg;
   }
}
