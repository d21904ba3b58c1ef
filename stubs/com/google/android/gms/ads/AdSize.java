// Stand-in for the Google Mobile Ads SDK: an ad service is not run here, so it sends nothing anywhere.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size in dp: the width asked for and a banner's height. */
public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The height is always 50 here, while the SDK works it out from the screen.
        return new AdSize(widthDp, 50);
    }
}
