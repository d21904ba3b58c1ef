/*
 * refresh asks ConnectivityManager for the active network and stores in a static flag whether that
 * network is connected; every instance shares the flag, which stays false until the first refresh.
 */
package com.selrovo.radio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkHelper {
    // Set by refresh().
    public static boolean isConnected;

    private final Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public void refresh() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        isConnected = network != null && network.isConnected();
    }
}
