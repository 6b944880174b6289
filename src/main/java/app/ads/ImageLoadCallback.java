/*
 * Picasso callback for one pack icon: a failed load only reports the exception, while a successful
 * one binds a GameLauncher to that icon through ViewBinder, so only icons that loaded can be
 * clicked.
 */
package app.ads;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback
  implements Callback
{
  public final BaseMainActivity activity;
  public final ImageView view;
  
  public ImageLoadCallback(BaseMainActivity paramBaseMainActivity, ImageView paramImageView)
  {
    this.activity = paramBaseMainActivity;
    this.view = paramImageView;
  }
  
  @Override
  public void onError(Exception paramException)
  {
    ReporterHub.INSTANCE.onException(paramException);
  }
  
  @Override
  public void onSuccess()
  {
    BaseMainActivity localBaseMainActivity = this.activity;
    ImageView localImageView = this.view;
    GameLauncher localGameLauncher = new GameLauncher(localImageView, localBaseMainActivity);
    ViewBinder.bind(localImageView, localGameLauncher);
  }
}
