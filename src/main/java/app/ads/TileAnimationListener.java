/*
 * Marks the activity busy while a piece animates. When the animation ends, it clears the
 * animation, moves the view to the target margins and records that spot and scale on the tile. All
 * fields are fixed at construction for one animation.
 */
package app.ads;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class TileAnimationListener implements Animation.AnimationListener {
   public final PuzzleBoard board;
   public final ImageView view;
   public final int targetX;
   public final int targetY;
   public final ColorTile tile;
   public final double scale;

   @Override
   public void onAnimationStart(Animation animation) {
      this.board.activity.setBusy(true);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The animation is cleared first, and the final spot is then applied as layout margins.
      this.view.clearAnimation();
      ViewUtilsKt.applyMargins(this.view, this.targetX, this.targetY);
      this.tile.restX = this.targetX;
      this.tile.restY = this.targetY;
      // Storing the scale lets later code know the size the piece settled at.
      this.tile.scale = this.scale;
      // Busy is cleared only here, so the activity stays busy until the animation ends.
      this.board.activity.setBusy(false);
   }

   public TileAnimationListener(PuzzleBoard board, ImageView view, int targetX, int targetY, ColorTile tile, double scale) {
      this.board = board;
      this.view = view;
      this.targetX = targetX;
      this.targetY = targetY;
      this.tile = tile;
      this.scale = scale;
   }
}
