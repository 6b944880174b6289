/*
 * Shared touch listener that ignores every touch and returns false, so the event is never
 * consumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
   public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return false;
   }
}
