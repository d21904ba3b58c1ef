// Stand-in for the Google Mobile Ads SDK: an ad service is not run here, so it sends nothing anywhere.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
