/*
 * Splash-screen view model that reports connectivity on the EventBus and starts sign-up. load
 * reads NetworkUtil's current status, posts it as a NetworkMessage and hides the loader once the
 * network is on. onGettingStarted posts a SignUpMessage built with null and false.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class SplashViewModel extends BaseViewModel {

    public ObservableBoolean userLoader = new ObservableBoolean(true);
    private Context context;

    public SplashViewModel(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        @SuppressWarnings("StaticFieldLeak") NetworkUtil.NetworkStatus networkStatus = NetworkUtil
                .getInstance().getConnectivityStatus(context);
        // The connected, switched and disconnected-once flags are copied into the message in that
        // order.
        NetworkMessage networkMessage = new NetworkMessage(networkStatus
                .isConnected(), networkStatus.isSwitched(), networkStatus.isDisconnectedOnce());
        EventBus.getDefault().post(networkMessage);
        // The loader stays visible while offline and is hidden only after a connected status has
        // been posted.
        if (networkMessage.isNetworkOn()) userLoader.set(false);
    }

    @Override
    public void onDestroy() {
        // Drops the context so the view model no longer holds it after destruction.
        this.context = null;
    }

    public void onGettingStarted(View view) {
        SignUpMessage signUpMessage = new SignUpMessage(null, false);
        EventBus.getDefault().post(signUpMessage);
    }
}
