/*
 * Drives a puzzle-size icon whose value, 2 or 3, is stored through PuzzleSettings. A tap runs
 * onTap, and a long press toggles the stored size, redraws the icon and reports the new value
 * through onCountChanged; each happens only when enabledFlag returns true. enabledFlag and onTap
 * are public and start as null, so they must be assigned before the first tap or long press, or
 * requireNonNull throws.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ocosys.games.gameset.R;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PuzzleMenuItem {
    public final PuzzleSettings settings;
    public final ImageView iconView;
    public final Function1<Integer, Unit> onCountChanged;
    public final String TAG;
    public Function0<Boolean> enabledFlag;
    public Function0<Unit> onTap;

    public PuzzleMenuItem(String keyPrefix, int defaultGridSize, ImageView iconView, Function1<? super Integer, Unit> onCountChanged) {
        this.iconView = iconView;
        this.onCountChanged = (Function1<Integer, Unit>) onCountChanged;
        this.TAG = PuzzleMenuItem.class.getSimpleName();
        this.settings = new PuzzleSettings(keyPrefix, defaultGridSize);
        // Must run after settings is built, because refreshIcon reads the stored value.
        this.refreshIcon();
    }

    public final void refreshIcon() {
        int count = this.settings.getStoredValue();
        // A stored 2 shows the 3x3 icon and any other value shows the 2x2 one, which is the size a
        // long press would switch to.
        int iconRes = count != 2 ? R.drawable.ic_puzzle_2x2 : R.drawable.ic_puzzle_3x3;
        ImageView icon = this.iconView;
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        // Each refresh installs new listeners that replace the previous ones on the view.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Function0<Boolean> enabled = PuzzleMenuItem.this.enabledFlag;
                Objects.requireNonNull(enabled);
                if (enabled.invoke().booleanValue()) {
                    Function0<Unit> tap = PuzzleMenuItem.this.onTap;
                    Objects.requireNonNull(tap);
                    tap.invoke();
                }
            }
        });
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                PuzzleMenuItem that = PuzzleMenuItem.this;
                Function0<Boolean> enabled = that.enabledFlag;
                Objects.requireNonNull(enabled);
                if (enabled.invoke().booleanValue()) {
                    PuzzleSettings puzzleSettings = that.settings;
                    // Toggle rule: a stored 2 becomes 3, and any other value, including a default
                    // other than 2, becomes 2.
                    int nextSize = 2;
                    if (puzzleSettings.getStoredValue() == 2) {
                        nextSize = 3;
                    }
                    AppUtils.putPref((Context) puzzleSettings.prefsLazy.getValue(), puzzleSettings.key, AppUtils.TYPE_INT, nextSize);
                    that.refreshIcon();
                    // The reported count is read back from settings, not taken from nextSize.
                    int count = that.settings.getStoredValue();
                    that.onCountChanged.invoke(count);
                }
                // Returns true even when disabled, so every long press is consumed.
                return true;
            }
        });
    }
}
