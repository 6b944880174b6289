/*
 * Plain InterstitialAdLoadCallback subclass that adds no behavior of its own.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {}
