package com.rallarel.imageLib.Main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallarel.imageLib.Activities.MainActivity;

public class NetworkChecker {
    private ConnectivityManager connectivityManager;
    private NetworkInfo wifiInfo, mobileInfo;

    /**
     * Check for internet availability.
     *
     * @param context             Application Context.
     * @param validateInternetFor The internet type to be verified: 0 for all, 1 for
     *                            Wi-Fi, and 2 for data network.
     * @return True if the network is connected, otherwise false.
     */
    public boolean isNetworkConnected(Context context, int validateInternetFor) {
        boolean networkConnected = false;
        try {
            // Check for all types of network (Wi-Fi and mobile data).
            if (validateInternetFor == 0) {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Return true if any network (Wi-Fi or mobile data) is connected.
                if (wifiInfo.isConnected()) {
                    return true;
                } else if (mobileInfo.isConnected()) {
                    return true;
                }
            } else if (validateInternetFor == 1) {
                // Check for Wi-Fi connection only.
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Return true if Wi-Fi is connected.
                if (wifiInfo.isConnected()) {
                    return true;
                }
            } else if (validateInternetFor == 2) {
                // Check for mobile data connection only.
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Return true if mobile data is connected.
                if (mobileInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            // Log exception if debug mode is enabled.
            if (MainActivity.debugMode)
                ex.printStackTrace();
        } finally {
            // Clear the cached references.
            connectivityManager = null;
            wifiInfo = null;
            mobileInfo = null;
        }
        return networkConnected;
    }
}
