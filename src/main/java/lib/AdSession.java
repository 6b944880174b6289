package lib;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;

import java.util.Collections;

import app.ads.AdEventListener;
import app.ads.EventBroadcaster;
import app.ads.GameEvent;
import app.ads.Interstitial;
import kotlin.jvm.functions.Function0;

/**
 * A game's interstitials. Each load() is a step of the game; an ad is ready once the session is
 * started, fewer than params.count ads were shown, params.position steps passed since the last
 * one, and an ad is loaded. show() shows it and runs the given action when it closes, or at once
 * when none is ready.
 */
public final class AdSession {
    public final Activity activity;
    public final Interstitial interstitial;
    public final String adUnitId;
    public final String name;
    public final AdParams params;
    public boolean started;
    public boolean loading;
    public long steps;
    public long shown;
    public Function0<?> pending;

    public AdSession(Activity activity, Interstitial interstitial, String adUnitId, String name, AdParams params) {
        this.activity = activity;
        this.interstitial = interstitial;
        this.adUnitId = adUnitId;
        this.name = name;
        this.params = params;
    }

    public void start() {
        started = true;
        request();
    }

    public void pause() {
        started = false;
    }

    /** Drops an action left by an ad that never closed. */
    public void reset() {
        pending = null;
    }

    public void load() {
        steps++;
        request();
    }

    public boolean isReady() {
        return started && shown < params.count && steps >= params.position && interstitial.isLoaded();
    }

    public void show(Function0<?> then) {
        if (isReady()) {
            pending = then;
            shown++;
            steps = 0;
            EventBroadcaster.INSTANCE.onEvent(new GameEvent("ads", Collections.singletonMap("name", "interstitial_" + name)));
            interstitial.showInterstitial();
        } else {
            then.invoke();
        }
    }

    private void request() {
        if (!loading && shown < params.count && !interstitial.isLoaded()) {
            loading = true;
            interstitial.loadAd(activity.getApplicationContext(), adUnitId, new SessionListener());
        }
    }

    final class SessionListener extends AdEventListener {
        SessionListener() {
            super(AdSession.this.adUnitId);
        }

        @Override
        public void onAdLoaded() {
            loading = false;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            loading = false;
        }

        @Override
        public void onAdClosed() {
            Function0<?> action = pending;
            pending = null;
            request();
            if (action != null) action.invoke();
        }
    }
}
