package app.ads;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Runs an action on each click of a view. */
public final class ClickHelper {
    private ClickHelper() {}

    public static void setClickListener(View view, final Function0<?> action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.invoke();
            }
        });
    }
}
