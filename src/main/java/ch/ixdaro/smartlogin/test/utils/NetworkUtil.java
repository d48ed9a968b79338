/*
 * Classifies the active network as Wi-Fi, mobile or none, and tracks in static fields whether the
 * type has ever changed or the connection has ever dropped. getConnectivityStatus queries
 * ConnectivityManager and passes a code to updateStatus. updateStatus then updates the shared
 * flags and returns them in a NetworkStatus snapshot.
 */
package ch.ixdaro.smartlogin.test.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtil {

    /**
     * Starts at 0, which equals TYPE_NOT_CONNECTED. The first Wi-Fi or mobile reading therefore
     * counts as a switch.
     */
    private static int LAST_STATUS = 0;
    /**
     * updateStatus only ever sets this to true, so once any change is seen it stays set for later
     * snapshots.
     */
    public static boolean IS_SWITCHED = false;
    public static boolean IS_DISCONNECTED_ONCE = false;

    private final int TYPE_WIFI = 1;
    private final int TYPE_MOBILE = 2;
    private final int TYPE_NOT_CONNECTED = 0;
    private static NetworkUtil networkUtil;

    public static NetworkUtil getInstance() {
        if (networkUtil == null)
            networkUtil = new NetworkUtil();
        return networkUtil;

    }

    public NetworkStatus getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            // Active types other than Wi-Fi and mobile fall through and are reported as not
            // connected.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return updateStatus(TYPE_WIFI);
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return updateStatus(TYPE_MOBILE);
        }
        return updateStatus(TYPE_NOT_CONNECTED);
    }

    private NetworkStatus updateStatus(int status) {
        Log.d("GROOTAN_NETWORKSTATUS", "updateStatus: " + status);
        if (status == TYPE_NOT_CONNECTED) IS_DISCONNECTED_ONCE = true;
        if (LAST_STATUS != status) {
            IS_SWITCHED = true;
            LAST_STATUS = status;
        }
        // Any code above 0, Wi-Fi (1) or mobile (2), yields connected.
        return new NetworkStatus(status > TYPE_NOT_CONNECTED ? true : false, IS_SWITCHED, IS_DISCONNECTED_ONCE);

    }


    /**
     * Inner class used as an immutable snapshot of the three flags at the time it was built.
     */
    public class NetworkStatus {
        private boolean isConnected = false;
        private boolean isSwitched = false;
        private boolean isDisconnectedOnce = false;

        public boolean isSwitched() {
            return isSwitched;
        }

        public boolean isConnected() {
            return isConnected;
        }


        public boolean isDisconnectedOnce() {
            return isDisconnectedOnce;
        }

        public NetworkStatus(boolean isConnected, boolean isSwitched, boolean isDisconnectedOnce) {
            this.isConnected = isConnected;
            this.isSwitched = isSwitched;
            this.isDisconnectedOnce = isDisconnectedOnce;
        }
    }
}
