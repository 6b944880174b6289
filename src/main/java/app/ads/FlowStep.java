package app.ads;

import lib.AdContainer;
import lib.AdFactory;
import lib.AdParams;
import lib.AdSession;

/**
 * The app's ads: the main screen loads them (AdLoader) and hands this step to each game
 * (serializable, in the launch intent), which makes its ad session with it.
 */
public class FlowStep extends AdLoader implements AdFactory {
    private static final long serialVersionUID = 1L;

    /** The container must be a HostActivity; the session's ads are AdMob interstitials. */
    @Override
    public AdSession createSession(AdContainer container, ValueKey adUnit, ValueKey name, boolean childDirected, AdParams params) {
        HostActivity activity = (HostActivity) container;
        return new AdSession(activity, new AdMobInterstitial(activity, childDirected), adUnit.name, name.name, params);
    }
}
