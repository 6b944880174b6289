package app.ads;

import android.content.Context;
import android.widget.ImageView;

import com.ocosys.games.gameset.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MusicToggleAction
  extends Lambda
  implements Function0
{
  public final GameOptions options;
  public final ImageView icon;
  
  public MusicToggleAction(GameOptions paramGameOptions, ImageView paramImageView)
  {
    super(0);
    this.options = paramGameOptions;
    this.icon = paramImageView;
  }
  
  @Override
  public Object invoke()
  {
    Context localContext1 = options.context;
    // A missing setting counts as on, so the first toggle turns music off.
    boolean bool1 = AppUtils.getBooleanPref(localContext1, "gamepack_background", true);
    boolean bool2 = !bool1;
    String str = GameOptions.TAG;
    if (bool2) {
      icon.setImageResource(R.drawable.ic_music_on);
    } else {
      icon.setImageResource(R.drawable.ic_music_off);
    }
    Context localContext2 = options.context;
    AppUtils.putPref(localContext2, "gamepack_background", 0, bool2);
    // Called after the pref is written, so the update sees the new value.
    options.context.updateBackgroundMusic();
    return Unit.INSTANCE;
  }
}
