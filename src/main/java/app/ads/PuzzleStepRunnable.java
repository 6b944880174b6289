/*
 * Calls advance on the owner's outer object each time it is run.
 */
package app.ads;

public final class PuzzleStepRunnable
  implements Runnable
{
  public final StepHost owner;
  
  public PuzzleStepRunnable(StepHost paramStepHost)
  {
    owner = paramStepHost;
  }
  
  @Override
  public final void run()
  {
    owner.outer.advance();
  }
}
