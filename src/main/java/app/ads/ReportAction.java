/*
 * Zero-argument action that opens the store listing for the package name it was built with,
 * through AppUtils.openStoreListing, and returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportAction
  extends Lambda
  implements Function0
{
  public final BaseActivity activity;
  public final String packageName;
  
  public ReportAction(BaseActivity paramBaseActivity, String paramString)
  {
    super(0);
    this.activity = paramBaseActivity;
    this.packageName = paramString;
  }
  
  @Override
  public Object invoke()
  {
    AppUtils.openStoreListing(activity, packageName);
    return Unit.INSTANCE;
  }
}
