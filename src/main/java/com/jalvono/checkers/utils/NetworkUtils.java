/*
 * Answers, at each call, whether the system has an active network and whether it is connected.
 */
package com.jalvono.checkers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtils {

    private final Context mContext;

    public NetworkUtils(Context context) {
        mContext = context;
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null network info means there is no active network, so the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
