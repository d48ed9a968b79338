/*
 * Turns each received broadcast into a NetworkMessage on the default EventBus, built from the
 * connectivity status that the NetworkUtil singleton reports for the given context.
 */
package ch.ixdaro.smartlogin.test.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives network broadcasts and posts the current network status on the EventBus.
 */
public class NetworkBroadCastReceiver extends BroadcastReceiver {

    // PUBLIC METHODS -------------------------------------------------------------------------------------------------

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.NetworkStatus networkStatus = NetworkUtil.getInstance().getConnectivityStatus(context);
        // The flags are passed in the order connected, switched, disconnected once, copying the
        // status fields one to one.
        NetworkMessage networkMessage = new NetworkMessage(networkStatus.isConnected(), networkStatus.isSwitched(),
                networkStatus.isDisconnectedOnce());
        EventBus.getDefault().post(networkMessage);
    }
}
