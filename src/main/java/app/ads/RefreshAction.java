/*
 * Zero-argument action that calls onRefresh on the options' ChildActivity, which rebuilds that
 * screen's views, and returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction
  extends Lambda
  implements Function0
{
  public final GameOptions options;
  
  public RefreshAction(GameOptions paramGameOptions)
  {
    super(0);
    this.options = paramGameOptions;
  }
  
  @Override
  public Object invoke()
  {
    this.options.context.onRefresh();
    return Unit.INSTANCE;
  }
}
