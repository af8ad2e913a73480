/*
 * Stand-in for Google Mobile Ads (not served by the registry): a banner view that never fills.
 * A load asks nothing of any server, so the listener never hears of a loaded ad and the banner
 * stays as the app left it (the app keeps it hidden until an ad loads).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        // never called back: no ad loads
    }

    public void loadAd(AdRequest request) {
        // no ad service here: nothing loads
    }
}
