package app.ads;

public final class ReportAction
  extends LambdaBase
  implements Supplier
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
  public Object get()
  {
    BaseActivity localBaseActivity = activity;
    String str = packageName;
    long l = localBaseActivity.startTime;
    AppUtils.openStoreListing(localBaseActivity, str);
    return Unit.INSTANCE;
  }
}
