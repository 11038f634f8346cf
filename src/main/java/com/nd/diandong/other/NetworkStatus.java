/*
 * Reports the active connection as none, mobile or Wi-Fi. Each query method calls getNetworkType,
 * which asks ConnectivityManager for the active network and maps it through typeOf. Nothing is
 * cached, so each call reflects the current state.
 */
package com.nd.diandong.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 2;

    private static final NetworkStatus INSTANCE = new NetworkStatus();

    private NetworkStatus() {
    }

    public static NetworkStatus getInstance() {
        return INSTANCE;
    }

    public boolean isConnected(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public boolean isMobile(Context context) {
        return getNetworkType(context) == TYPE_MOBILE;
    }

    public boolean isWifi(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    /**
     * context must be non-null, because it is used right away to get the system service.
     */
    public int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return typeOf(info);
    }

    private int typeOf(NetworkInfo info) {
        if (info != null) {
            NetworkInfo.State state = info.getState();
            // CONNECTING counts as connected, and any type other than Wi-Fi, such as Ethernet, is
            // reported as TYPE_MOBILE.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI
                        : TYPE_MOBILE;
            }
        }
        return TYPE_NONE;
    }

}
