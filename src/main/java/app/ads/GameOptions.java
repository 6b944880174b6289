/*
 * Immutable holder for the two flags, the name and the ChildActivity that the settings actions,
 * such as MusicToggleAction and RefreshAction, read from and call back on.
 */
package app.ads;

public class GameOptions
{
  public static final String TAG = GameOptions.class.getName();
  
  public final boolean enabled;
  public final boolean visible;
  public final ChildActivity context;
  public final String name;
  
  public GameOptions(ChildActivity paramChildActivity, boolean paramBoolean1, boolean paramBoolean2, String paramString)
  {
    context = paramChildActivity;
    enabled = paramBoolean1;
    visible = paramBoolean2;
    name = paramString;
  }
}
