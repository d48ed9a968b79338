/*
 * View model for the one-touch screen, showing the tenant's user id taken from the incoming
 * message. When there is no message or tenant, the constructor instead asks the listener to
 * restart the SDK, or posts a SplashMessage when there is no listener. load() schedules a single
 * check one second later that, if HandlerFactory reports a pending update, shows a confirm dialog
 * through the listener. onDestroy cancels that check. Between registerEventBus and
 * unregisterEventBus, a qualifying NetworkMessage logs the user out.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelriraOneTouchBinding;
import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.SubMenuMessage;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrira.midapp.ast.api.enums.AstStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelriraOneTouchViewModel extends BaseViewModel {
    public ObservableField<String> userName=new ObservableField<>("");
    Context context;
    SelriraOneTouchMessage message;
    FragmentSelriraOneTouchBinding binding;
    MainViewModel.MainBaseListener listener;
    public ObservableField<TenantModel> tenantModelObservableField;
    Handler handler;
    Runnable runnable;

    public SelriraOneTouchViewModel(Context context, FragmentSelriraOneTouchBinding mViewDataBinding, SelriraOneTouchMessage selriraOneTouchMessage, MainViewModel.MainBaseListener object) {
        this.context=context;
        this.message=selriraOneTouchMessage;
        this.binding=mViewDataBinding;
        this.listener=object;

        // On the fallback path, handler and tenantModelObservableField stay null and userName
        // keeps its empty value.
        if(message!=null && message.getTenantModel()!=null){
            handler=new Handler();
            tenantModelObservableField=new ObservableField<>();
            tenantModelObservableField.set(selriraOneTouchMessage.getTenantModel());

            // Interleave zero-width no-break spaces between the user id characters
            String text=selriraOneTouchMessage.getTenantModel().getUserId();
            StringBuilder builder=new StringBuilder();
            // Requires a non-null user id. Every character is followed by one marker, including
            // the last, so "ab" becomes 'a', U+FEFF, 'b', U+FEFF.
            for(Character character:text.toCharArray()){
                builder.append(character);
                builder.append("\uFEFF");
            }
            userName.set(builder.toString());
        }else{
            if(listener!=null){
                listener.restartSDK();
            }else{
                EventBus.getDefault().post(new SplashMessage());
            }
        }


    }

    @Override
    public void onDestroy() {
        // The constructor may already have created a handler, but runnable is set only by load(),
        // so both checks are needed before removing callbacks.
        if(handler!=null && runnable!=null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void load() {
        // Replaces any handler made in the constructor. The runnable is posted once and does not
        // repost itself, so the update check happens a single time per load().
        handler=new Handler();
        this.runnable=new Runnable() {
            @Override
            public void run() {
                Log.d("GROOTAN_ONSERVER", "run: "+ HandlerFactory.getInstance().getUpdateAvailable());
                if (HandlerFactory.getInstance().getUpdateAvailable()) {
                    String mess = HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.app_activated_update);
                    // String.replace swaps every literal "%s" in the resource text for
                    // roundExpiration's result on the stored update message.
                    mess = mess.replace("%s", roundExpiration(context, HandlerFactory.getInstance().getUpdateMessage()));

                    // Requires a non-null listener. The first callback handles the show-update
                    // choice and the second handles the later choice.
                    listener.onConfirm(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.update_available), mess,
                            HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_show_update),
                            HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.later), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Re-checks the shared flag because it can be cleared between
                                    // showing the dialog and the click.
                                    if (HandlerFactory.getInstance().getUpdateAvailable()) {
                                        HandlerFactory.getInstance().getUpdateMessage().setStatus(AstStatus.UPDATE_AVAILABLE);
                                        UpdateMessage updateMessage = HandlerFactory.getInstance().getUpdateMessage();
                                        listener.onAppUpdate(updateMessage.getInfoUrl(), updateMessage.getUpdateUrl());
                                    }
                                }
                            } ,new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Clears the shared flag and its message in HandlerFactory, so
                                    // later reads of getUpdateAvailable report no update.
                                    HandlerFactory.getInstance().setUpdateAvailable(false, null);
                                }
                            });
                }

            }
        };
        handler.postDelayed(runnable, 1000);



    }

    public void closeUpdate(){
        listener.closeOpenDialogs();
    }

    public void onSubMenu(View view){
        // Uses message directly, so this only works when the constructor received a non-null
        // message.
        SubMenuMessage subMenuMessage=new SubMenuMessage(message, message.getTenantModel());
        EventBus.getDefault().post(subMenuMessage);
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posted the NetworkMessage,
     * and only while this object is registered.
     */
    @Subscribe
    public void onNetwork(NetworkMessage message) {
        // A switched connection, network off, or a recorded disconnect each lead to logout on
        // their own.
        if(NetworkUtil.getInstance().getConnectivityStatus(context).isSwitched() || !message.isNetworkOn() || message.isDisconnectedOnce()){
                Log.d("GROOTAN_NETWORK", "onNetwork: " + message.toString());
                // Unregisters before logging out so later network events cannot log out a second
                // time from this screen.
                EventBus.getDefault().unregister(this);
                listener.onLogout();

                // Resets the static NetworkUtil flags so the next connectivity check starts
                // without a stale switch or disconnect.
                NetworkUtil.IS_DISCONNECTED_ONCE=false;
                NetworkUtil.IS_SWITCHED=false;
        }

    }
}
