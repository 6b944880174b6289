/*
 * Touch listener tied to one board and one tile. Each touch event passes that tile to the board's
 * selectPiece, and returning false leaves the event unconsumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class TileTouchListener implements View.OnTouchListener {
   public final PuzzleBoard board;
   public final ColorTile tile;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Runs for every action, including move and up, not only for the first press.
      this.board.selectPiece(this.tile);
      return false;
   }

   public TileTouchListener(PuzzleBoard board, ColorTile tile) {
      this.board = board;
      this.tile = tile;
   }
}
