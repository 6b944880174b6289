/*
 * Full-screen content callback that ignores show failures unless a subclass overrides the empty
 * handler.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallback extends FullScreenContentCallback {
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
