/*
 * Decides connectivity from an untyped system service object.
 */
package com.lordevia.kbc2015.widget;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Powr {

    /**
     * Whether a network is connected. service is what getSystemService(CONNECTIVITY_SERVICE)
     * returns.
     */
    public static boolean NetworkAvailability(Object service) {
        // null or any other type returns false instead of throwing.
        if (!(service instanceof ConnectivityManager)) {
            return false;
        }
        NetworkInfo activeNetwork = ((ConnectivityManager) service).getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
