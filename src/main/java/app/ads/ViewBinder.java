package app.ads;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Binds a tile's launcher to its view. */
public final class ViewBinder {
    public static final ViewBinder INSTANCE = new ViewBinder();

    private ViewBinder() {}

    public static void bind(View view, Function0<?> action) {
        ClickHelper.setClickListener(view, action);
    }
}
