package app.ads;

import android.app.Activity;

/**
 * An activity that can host full-screen ads: the base of the app's screens.
 */
public abstract class HostActivity extends Activity {}
