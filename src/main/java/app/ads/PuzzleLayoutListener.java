package app.ads;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.Objects;

import ocos.app.puzzle.PuzzleActivity;

public final class PuzzleLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  public final PuzzleActivity puzzle;
  
  public PuzzleLayoutListener(PuzzleActivity paramPuzzleActivity)
  {
    puzzle = paramPuzzleActivity;
  }
  
  @Override
  public void onGlobalLayout()
  {
    RelativeLayout localRelativeLayout1 = puzzle.layout;
    Objects.requireNonNull(localRelativeLayout1);
    // Removed first so that layoutBoard runs once per registration, not on every later layout
    // pass.
    localRelativeLayout1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    PuzzleActivity localPuzzleActivity1 = puzzle;
    RelativeLayout localRelativeLayout2 = localPuzzleActivity1.layout;
    // Throws NullPointerException if layout is null when the callback fires.
    Objects.requireNonNull(localRelativeLayout2);
    // Measured sizes are only meaningful after a layout pass, which is why they are read here.
    localPuzzleActivity1.measuredWidth = localRelativeLayout2.getMeasuredWidth();
    PuzzleActivity localPuzzleActivity2 = puzzle;
    RelativeLayout localRelativeLayout3 = localPuzzleActivity2.layout;
    Objects.requireNonNull(localRelativeLayout3);
    int i = localRelativeLayout3.getMeasuredHeight();
    localPuzzleActivity2.measuredHeight = i;
    String str = PuzzleActivity.TAG;
    puzzle.layoutBoard();
  }
}
