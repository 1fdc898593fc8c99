package com.application.bmc.shaiganpharma.ConnectivityAndDate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. It does not check that the server can be
 * reached; Utils.InternetConnection does that.
 */
public class ConnectionDetector {

    private final Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * True when the active network (Wi-Fi, mobile, ...) is connected. Needs ACCESS_NETWORK_STATE.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
