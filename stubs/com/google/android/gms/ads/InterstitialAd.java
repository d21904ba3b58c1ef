// Stand-in for the Google Mobile Ads SDK: an ad service is not run here, so it sends nothing anywhere.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

/** A loaded interstitial shows once, as a plain full-screen dialog. */
public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Marked loaded at once, while the SDK loads asynchronously over the network.
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
