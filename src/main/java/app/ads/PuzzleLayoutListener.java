/*
 * One-shot layout listener: on the first global layout it removes itself, copies the layout's
 * measured width and height into the puzzle, then calls layoutBoard.
 */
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
    RelativeLayout layout = puzzle.layout;
    Objects.requireNonNull(layout);
    // Removing itself first means later layout passes never reach here again, so layoutBoard runs
    // once with the first measured size.
    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    puzzle.measuredWidth = layout.getMeasuredWidth();
    puzzle.measuredHeight = layout.getMeasuredHeight();
    puzzle.layoutBoard();
  }
}
