package app.ads;

public final class ActivityRunnable implements Runnable {
   public ActivityRunnable(OuterBoardRef owner) {
      this.owner = owner;
   }

   /**
    * Calls the outer object's onAppStart on whichever thread runs this.
    */
   @Override
   public final void run() {
      owner.outer.onAppStart();
   }

   public final OuterBoardRef owner;
}
