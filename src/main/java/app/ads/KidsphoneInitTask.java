package app.ads;

import ocos.app.kidsphone.KidsphoneActivity;

public final class KidsphoneInitTask extends LambdaBase implements Supplier {
    public final KidsphoneActivity activity;

    /**
     * Plays the hotspot sound on the captured activity and returns Unit to fit the Supplier shape.
     */
    @Override public Object create() {
        String tag = KidsphoneActivity.TAG;
        tag = KidsphoneActivity.TAG;
        KidsphoneActivity activity = this.activity;
        activity.playHotspotSound();
        return Unit.INSTANCE;
    }

    public KidsphoneInitTask(KidsphoneActivity activity) {
        super(0);
        this.activity = activity;
    }
}
