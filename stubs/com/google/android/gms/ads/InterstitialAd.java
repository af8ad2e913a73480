/*
 * Stand-in for Google Mobile Ads (not served by the registry): an interstitial that never loads,
 * so isLoaded() stays false and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // no ad service to ask
    }

    public void setAdListener(AdListener listener) {
        // never called back: no ad loads
    }

    public void loadAd(AdRequest request) {
        // no ad service here: nothing loads
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // nothing loaded, nothing shown
    }
}
