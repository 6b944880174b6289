package app.ads;

import android.app.Activity;
import android.widget.Toast;

/** Shows the message as a short toast; dismiss hides the one shown last. */
public final class SnackbarMessenger implements MessageBar {
    public Toast toast;

    @Override
    public void show(Activity activity, String text) {
        dismiss();
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
