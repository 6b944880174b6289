/*
 * Runs when a game tile is chosen on BaseMainActivity. It maps the tapped ImageView's id to a
 * slot, builds an Intent for that slot's GameEntry, broadcasts a game_selected event and starts
 * the game for a result. Ad settings go into the Intent only for users who have not bought ad
 * removal.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ocosys.games.gameset.R;

import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameLauncher extends Lambda implements Function0 {
    public final BaseMainActivity host;
    public final ImageView view;

    @Override
    public Object invoke() {
        BaseMainActivity host = this.host;
        View v = view;
        int idx = 1;
        // getAndSet lets only a call that finds the flag false launch a game; while the flag stays
        // true, a repeat call just broadcasts gameAlreadyLaunched.
        if (host.resumed.getAndSet(true)) {
            EventBroadcaster.INSTANCE.onEvent(new GameEvent("gameAlreadyLaunched", null));
        } else {
            // Ids appOne to appEight map to slots 0 to 7, so appThree gives 2. Any other id throws
            // UnknownIdException, so the initial idx of 1 is always replaced before use.
            int id = v.getId();
            if (id == R.id.appOne) {
                idx = 0;
            } else if (id == R.id.appTwo) {
                idx = 1;
            } else if (id == R.id.appThree) {
                idx = 2;
            } else if (id == R.id.appFour) {
                idx = 3;
            } else if (id == R.id.appFive) {
                idx = 4;
            } else if (id == R.id.appSix) {
                idx = 5;
            } else if (id == R.id.appSeven) {
                idx = 6;
            } else {
                if (id != R.id.appEight) {
                    throw new UnknownIdException(null, 1);
                }

                idx = 7;
            }

            GameEntry entry = host.packs.get(idx);
            Intent in = new Intent(host, entry.klazz);
            // The PurchaseRecord is sent with the entry's publoaderName as the extra key.
            in.putExtra(entry.publoaderName, entry.pl);
            EventBroadcaster.INSTANCE.onEvent(new GameEvent("game_selected", Collections.singletonMap("name", entry.packageName)));

            AdCountHolder adCountHolder2;
            if (!host.isRemoveAdsPurchased()) {
                AdCountHolder adCountHolder = null;

                // Any failure in this lookup, including one from packs or packStates, is treated
                // like a missing state.
                try {
                    adCountHolder = host.packStates.get(host.packs.get(idx).packageName);
                } catch (Exception e) {
                }

                if (adCountHolder != null) {
                    adCountHolder2 = adCountHolder;
                } else {
                    // With no saved state, a fresh holder is built from the host's ad count,
                    // ad position and expiry.
                    adCountHolder2 = new AdCountHolder(host.getAdCount(), host.getAdPosition(), host.getAdExpireTime(), false);
                }

                Bundle bundle = new Bundle();
                bundle.putLong("ad_count", adCountHolder2.count);
                bundle.putLong("ad_position", adCountHolder2.position);
                bundle.putBoolean("ad_banner", adCountHolder2.banner);
                bundle.putSerializable("ad_factory", host.createFlowStep());
                in.putExtras(bundle);
            }

            // The slot index doubles as the request code, so the result can be matched back to the
            // tapped tile.
            host.startActivityForResult(in, idx);
        }

        return Unit.INSTANCE;
    }

    public GameLauncher(ImageView view, BaseMainActivity host) {
        super(0);
        this.view = view;
        this.host = host;
    }
}
