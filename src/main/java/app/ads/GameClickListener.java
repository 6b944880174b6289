/*
 * Forwards a click to KidsphoneActivity.onHotspotTapped only while the activity's selectedIndex
 * lies within 0 to 19.
 */
package app.ads;

import android.view.View;

import ocos.app.kidsphone.KidsphoneActivity;

public final class GameClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        KidsphoneActivity activity = this.activity;
        int index = activity.selectedIndex;
        // Both bounds are inclusive, so -1 and 20 are ignored while 0 and 19 pass.
        if (0 <= index && 19 >= index) {
            KidsphoneActivity.onHotspotTapped(activity);
        }

    }

    public GameClickListener(KidsphoneActivity activity) {
        this.activity = activity;
    }

    public final KidsphoneActivity activity;
}
