package app.ads;

public final class RefreshAction
  extends LambdaBase
  implements Supplier
{
  public final GameOptions options;
  
  public RefreshAction(GameOptions paramGameOptions)
  {
    super(0);
    this.options = paramGameOptions;
  }
  
  @Override
  public Object get()
  {
    this.options.context.onRefresh();
    return Unit.INSTANCE;
  }
}
