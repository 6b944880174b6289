package lib;

/**
 * A screen that shows ads of an AdSession; it must be an app.ads.HostActivity.
 */
public interface AdContainer {}
