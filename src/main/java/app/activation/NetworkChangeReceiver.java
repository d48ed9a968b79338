/*
 * Broadcast receiver that, on each broadcast, inspects the active network and writes its state to
 * the log; it changes nothing else. It stops after its first log line unless the app's manifest
 * requests CHANGE_WIFI_STATE. Exceptions raised while querying connectivity are caught and logged.
 */
package app.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private final static String tag = Logger.tagOf(NetworkChangeReceiver.class);

    /**
     * Looks at the permissions the package declares in its manifest, not whether they are granted
     * at runtime; a failed package lookup counts as not declared.
     */
    private static boolean hasWifiChangePermission(Context appContext) {
        try {
            Logger.LOG.beginEntry(tag).appendText("Check if CHANGE_WIFI_STATE permission is declared").appendNewline();
            String[] permissions = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> requiredPermission = Arrays.asList(permissions);

            if (requiredPermission.contains(android.Manifest.permission.CHANGE_WIFI_STATE)) {
                Logger.LOG.beginEntry(tag).appendText("CHANGE_WIFI_STATE permission is declared").appendNewline();
                return true;
            }
            else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            Logger.LOG.beginEntry(tag).appendText(nnfe.getMessage()).appendNewline();
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.LOG.beginEntry(tag).appendText("onReceive").appendNewline();
        // A null context is only logged.
        if (context != null) {

            if (!hasWifiChangePermission(context)) { return; }

            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connMgr != null) {
                    // getActiveNetworkInfo returns null when there is no default network, which
                    // ends processing.
                    NetworkInfo ni = connMgr.getActiveNetworkInfo();

                    if (ni == null) {
                        Logger.LOG.beginEntry(tag).appendText("Connection is not available").appendNewline();
                        return;
                    }
                    else {
                        Logger.LOG.beginEntry(tag).appendText("Connection is available").appendNewline();
                    }

                    int netType = ni.getType();
                    // A network can be present but not connected, for example while it is still
                    // connecting; that case is logged as a generic change.
                    boolean isAvailable = (ni != null) ? ni.isAvailable() && ni.isConnected() : false;

                    if (isAvailable) {
                        // Other connected types, such as ethernet, produce no log line.
                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            Logger.LOG.beginEntry(tag).appendText("Using wifi connection").appendNewline();
                        }
                        else if(netType == ConnectivityManager.TYPE_MOBILE) {
                            Logger.LOG.beginEntry(tag).appendText("Mobile data connection").appendNewline();
                        }
                    }
                    else {
                        Logger.LOG.beginEntry(tag).appendText("Network connection change happened").appendNewline();
                    }
                }
            } catch (Exception e) {
                Logger.LOG.beginEntry(tag).appendText("checkNetworkConnection" + e.toString()).appendNewline();
            }
        }
        else {
            Logger.LOG.beginEntry(tag).appendText("Context is null").appendNewline();
        }
    }
}
