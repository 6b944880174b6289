/*
 * Calls dispatch on the target's activity with the target's session, both read when run, not when
 * built.
 */
package app.ads;

public final class PuzzleDispatchRunnable
  implements Runnable
{
  public final DelayedActivityStart target;
  
  public PuzzleDispatchRunnable(DelayedActivityStart paramDelayedActivityStart)
  {
    target = paramDelayedActivityStart;
  }
  
  @Override
  public final void run()
  {
    target.activity.dispatch(target.session);
  }
}
