/*
 * When run, asks the activity that owns the referenced board to refresh its hints.
 */
package app.ads;

public final class HintRunnable implements Runnable {
   public final OuterBoardRef owner;

   @Override
   public final void run() {
      this.owner.board.activity.refreshHints();
   }

   public HintRunnable(OuterBoardRef owner) {
      this.owner = owner;
   }
}
