/*
 * Toggles the stored background music preference and updates the icon to match. The stored value
 * is read with default true, inverted, shown, written back, and then updateBackgroundMusic is
 * called so playback follows the new value.
 */
package app.ads;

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
    // With no stored value the default is true, so the first toggle turns music off.
    boolean musicOn = !AppUtils.getBooleanPref(options.context, "gamepack_background", true);
    if (musicOn) {
      icon.setImageResource(R.drawable.ic_music_on);
    } else {
      icon.setImageResource(R.drawable.ic_music_off);
    }
    AppUtils.putPref(options.context, "gamepack_background", AppUtils.TYPE_BOOLEAN, musicOn);
    options.context.updateBackgroundMusic();
    return Unit.INSTANCE;
  }
}
