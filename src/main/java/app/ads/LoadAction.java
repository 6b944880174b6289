package app.ads;

public final class LoadAction
  extends LambdaBase
  implements Supplier
{
  public final BaseActivity activity;
  
  public LoadAction(BaseActivity paramBaseActivity)
  {
    super(0);
    this.activity = paramBaseActivity;
  }
  
  @Override
  public Object get()
  {
    activity.shareApp();
    return Unit.INSTANCE;
  }
}
