// Stand-in for the Google Mobile Ads SDK: an ad service is not run here, so it sends nothing anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Names a test device; the stand-in has none to tell. */
        public Builder addTestDevice(String testDeviceId) {
            // The id is ignored here; the SDK records it for test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
