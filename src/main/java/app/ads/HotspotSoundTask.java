/*
 * Wraps KidsphoneActivity.playHotspotSound as a no-argument Kotlin function returning Unit, so
 * code expecting a Function0 can trigger the hotspot sound on the stored activity.
 */
package app.ads;

import ocos.app.kidsphone.KidsphoneActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HotspotSoundTask extends Lambda implements Function0 {
    public final KidsphoneActivity activity;

    @Override public Object invoke() {
        activity.playHotspotSound();
        return Unit.INSTANCE;
    }

    public HotspotSoundTask(KidsphoneActivity activity) {
        super(0);
        this.activity = activity;
    }
}
