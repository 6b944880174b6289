/*
 * Zero-argument action that calls shareApp on its activity and returns Unit; in DatabaseActivity
 * shareApp does nothing.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadAction
  extends Lambda
  implements Function0
{
  public final BaseActivity activity;
  
  public LoadAction(BaseActivity paramBaseActivity)
  {
    super(0);
    this.activity = paramBaseActivity;
  }
  
  @Override
  public Object invoke()
  {
    activity.shareApp();
    return Unit.INSTANCE;
  }
}
