// Stand-in for the Google Mobile Ads SDK: an ad service is not run here, so it sends nothing anywhere.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner that takes the height of its AdSize. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    /**
     * Loads nothing, while the SDK requests a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
