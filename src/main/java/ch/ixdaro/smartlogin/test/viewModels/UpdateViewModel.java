/*
 * Backs the update screen: it formats the message's expiry time into a duration label, shows the
 * cancel button only when the status is UPDATE_AVAILABLE, and forwards the update and cancel taps
 * to the listener.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;

import com.selrira.midapp.ast.api.enums.AstStatus;

public class UpdateViewModel extends BaseViewModel {
    public ObservableField<String> updateDuration ;
    public ObservableBoolean showCancel = new ObservableBoolean(false);

    Context context;
    UpdateMessage message;
    MainViewModel.MainBaseListener listener;

    public UpdateViewModel(Context context, UpdateMessage message, MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        updateDuration = new ObservableField<>();
        showCancel.set(message.getStatus() == AstStatus.UPDATE_AVAILABLE);
        roundExpiration();
    }

    public void onUpdate(View view) {
        // Passes both the info URL and the update URL; opening them is left to the listener.
        listener.onAppUpdate(message.getInfoUrl(), message.getUpdateUrl());
    }

    public void onCancel(View view) {
        // Returns to the screen recorded in the message as its origin.
        listener.onBack(message.getFromMessage());
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroy() {

    }


    // Expiry time is in seconds; pick days, hours or minutes, else the last unit label alone
    private void roundExpiration() {


        // Thresholds are strict and division truncates. 90000 gives 1 with label 0, exactly 86400
        // falls through to 24 with label 1, and 150 gives 2 with label 2. 60 or less leaves value
        // at -1, so only label 3 is shown.
        int value = -1;
        int unitIndex = 3;
        String[] expirationUnits = context.getResources().getStringArray(R.array.expiration);
        if (message.getExpiryTime() > 86400) {
            value = message.getExpiryTime() / 86400;
            unitIndex = 0;
        } else if (message.getExpiryTime() > 3600) {
            value = message.getExpiryTime() / 3600;
            unitIndex = 1;
        } else if (message.getExpiryTime() > 60) {
            value = message.getExpiryTime() / 60;
            unitIndex = 2;
        }

        if (value != -1) {
            updateDuration.set(value + " " + expirationUnits[unitIndex]);
        } else {
            updateDuration.set(expirationUnits[unitIndex]);
        }
    }
}
