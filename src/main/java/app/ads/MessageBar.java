package app.ads;

import android.app.Activity;

/** A short message shown over the screen until it times out or is dismissed. */
public interface MessageBar {
    void show(Activity activity, String text);

    void dismiss();
}
