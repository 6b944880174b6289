package app.ads;

public final class ActivityRunnable implements Runnable {
   public ActivityRunnable(BaseActivity owner) {
      this.owner = owner;
   }

   /**
    * Calls the activity's onAppStart on whichever thread runs this.
    */
   @Override
   public final void run() {
      owner.onAppStart();
   }

   public final BaseActivity owner;
}
