/*
 * Backs the tenant list screen. The constructor builds observable state from a HomeMessage, or
 * restarts the SDK or posts a SplashMessage when the message is null. load() refills tenants from
 * TenantDatabaseHelper and can raise an offline alert. In delete mode a tap toggles a tenant's
 * selection; otherwise it goes to MainViewListener, and swipe-to-delete is attached. After
 * confirmation, selected tenants are deleted one at a time through baseListener.onDeleteUser, each
 * completion starting the next until the last calls reload(). reload() opens a lone remaining
 * tenant directly or shows the list again.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.SwipeHelper;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.BindingRecyclerViewAdapter;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.ClickHandler;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinder;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinderBase;
import ch.ixdaro.smartlogin.test.databinding.FragmentMainBinding;
import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.listeners.BaseListener;
import ch.ixdaro.smartlogin.test.listeners.DeletionListener;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mtramin.rxfingerprint.RxFingerprint;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeViewModel extends BaseViewModel {

    Context context;
    HomeMessage message;
    MainViewListener listener;
    FragmentMainBinding binding;
    /**
     * Set when a swipe button queues a tenant, so that cancelling the confirmation clears that
     * entry from selectedTenants.
     */
    public boolean isTenantDeleteFromSwipe = false;
    RecyclerView itemsContainerRV;
    /**
     * This and the observables below are only created when the message is not null; the other
     * methods dereference them without checks.
     */
    public ObservableBoolean showDeleteOption;
    public ObservableArrayList<TenantModel> tenants;
    /**
     * Acts as the deletion queue: deleteUsers always takes index 0 and removes the tenant once its
     * deletion completes.
     */
    public ObservableArrayList<TenantModel> selectedTenants;
    public ObservableBoolean loading;
    SharedPreferences sharedPreferences;
    public ObservableBoolean isOnline;
    public ObservableBoolean isOnlineCardShown;
    public ObservableInt recyclerTopMargin;
    MainViewModel.MainBaseListener baseListener;
    BindingRecyclerViewAdapter itemAdapter;
    boolean wait;
    /**
     * Number of tenants still selected, recomputed after each deletion; zero ends the deletion
     * chain.
     */
    int deleteindex;

    public HomeViewModel(Context context, FragmentMainBinding binding, HomeMessage message, MainViewListener listener,
                         MainViewModel.MainBaseListener baseListener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.binding = binding;
        this.baseListener = baseListener;

        if (this.message == null) {
            // Initiate SDK restart if message used is null
            if (baseListener != null) {
                baseListener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        } else {
            this.showDeleteOption = new ObservableBoolean(message.isShowDeleteOption());
            // The flag is mirrored into the HandlerFactory instance so that state outside this
            // view model sees delete mode too.
            HandlerFactory.getInstance().showDeleteOption.set(message.isShowDeleteOption());
            this.tenants = new ObservableArrayList<>();
            this.selectedTenants = new ObservableArrayList<>();
            this.loading = new ObservableBoolean(true);
            this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // A snapshot of connectivity at construction time; nothing shown here updates it
            // later.
            this.isOnline = new ObservableBoolean(NetworkUtil.getInstance().getConnectivityStatus(this.context).isConnected());
            this.isOnlineCardShown = new ObservableBoolean(false);
            this.recyclerTopMargin = new ObservableInt(this.context.getResources().getDimensionPixelSize(R.dimen.noTopRecycler));
        }
        itemsContainerRV = binding.tenantRecyclerView;
        // Swipe deletion is attached only outside delete mode. The null check covers the
        // null-message path, where showDeleteOption is never created.
        if (showDeleteOption != null && !showDeleteOption.get()) {
            enableSwipeToDelete();  //for showing swipe to delete option from this point
        }
    }

    /**
     * Each call builds and attaches a new SwipeHelper whose single underlay button reads its label
     * from the locale context.
     */
    public void enableSwipeToDelete() {
        SwipeHelper swipeHelper = new SwipeHelper(context) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_delete), 0,
                        Color.parseColor("#000000"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // The swiped position indexes tenants directly, so the adapter's
                                // order must match the list.
                                selectedTenants.add(tenants.get(pos));
                                isTenantDeleteFromSwipe = true;
                                // Passing null opens the same confirmation as the delete button.
                                onDelete(null);
                            }
                        }
                ));
            }
        };
        swipeHelper.attachToRecyclerView(itemsContainerRV);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Leaves delete mode in all three places that hold the flag (this view model, the message and
     * HandlerFactory), then enables swipe deletion.
     */
    public void onDone(View view) {
        this.showDeleteOption.set(false);
        this.message.setShowDeleteOption(false);
        HandlerFactory.getInstance().showDeleteOption.set(false);
        enableSwipeToDelete(); //for showing swipe to delete option from this point
    }

    public void reload(List<String> userIdList) {
        Log.d("HOME", "RELOAD CALLED");
        // With exactly one user the list is skipped and that tenant's login opens directly; an
        // empty or longer list goes to the else branch and reloads the list.
        if (userIdList.size() == 1) {
            TenantModel tenantModel = TenantDatabaseHelper.getInstance().getAll(userIdList).get(0);
            // Fingerprint login needs a "fingerprint" policy, fingerprint enabled on the tenant,
            // RxFingerprint available, Android N or later, and fewer failed attempts than the
            // threshold. If any check fails, a password message is posted instead.
            if (tenantModel.getPasswordPolicy().equals("fingerprint") && tenantModel.isFingerprintEnabled() &&
                    RxFingerprint.isAvailable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && isFingerPrintNotLocked(userIdList.get(0))) {
                TenantFingerprintMessage fingerprintMessage = new TenantFingerprintMessage(tenantModel, false);
                EventBus.getDefault().post(fingerprintMessage);
            } else {
                TenantPasswordMessage passwordMessage = new TenantPasswordMessage(tenantModel, false, false);
                EventBus.getDefault().post(passwordMessage);
            }
        } else {
            // The IDs are stored in the message because load() reads the users from there.
            this.message.setUsers(userIdList);
            this.baseListener.onStopProgress();
            Log.d("HOME", "LOAD CALLED");
            this.load();

        }
    }

    private boolean isFingerPrintNotLocked(String userId) {
        // Failed attempts equal to the threshold or above it count as locked.
        int failedAttempts = TenantDatabaseHelper.getInstance().getFailedAttempts(userId);
        return failedAttempts < Constants.FP_FAILED_ATTEMPTS_THRESHOLD;
    }

    @Override
    public void load() {
        Log.d("HOME", "LOAD TRIGGERED");
        // The list is cleared and refilled in place so that the bound ObservableArrayList notifies
        // the adapter; loading stays true while this happens.
        this.loading.set(true);
        Log.d("HOME", "TENANTS CLEARED");
        this.tenants.clear();
        Log.d("HOME", "TENANTS ADDED BACK");
        this.tenants.addAll(TenantDatabaseHelper.getInstance().getAll(message.getUsers()));
        Log.d("HOME", "LOADING FALSE");
        this.loading.set(false);
        // The alert appears only when the message asks for it and the device is not connected. Its
        // button dismisses the dialog and calls onHideNetworkError.
        if (this.message.isShowOfflineMessage() && !NetworkUtil.getInstance().getConnectivityStatus(this.context).isConnected()) {
            this.baseListener.onAlertMessage(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.offline),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_offline_message), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            baseListener.onHideNetworkError();
                        }
                    });
        }
    }

    public void onCloseCard(View view) {
        this.isOnlineCardShown.set(false);
        // Resets the list margin to the noTopRecycler dimension.
        this.recyclerTopMargin.set(this.context.getResources().getDimensionPixelSize(R.dimen.noTopRecycler));
    }

    public ItemBinder<TenantModel> tenantItemViewBinder() {
        // Each TenantModel row is bound with the recycler_main_item layout.
        return new ItemBinderBase<>(2, R.layout.recycler_main_item);
    }

    public ClickHandler<TenantModel> clickSelectedItemHandler() {
        return new ClickHandler<TenantModel>() {
            @Override
            public void onClick(TenantModel item) {
                // In delete mode a tap toggles selection; the indexOf check keeps a tenant from
                // being added twice.
                if (showDeleteOption.get()) {
                    item.toggleSelection();
                    if (selectedTenants.indexOf(item) >= 0) {
                        selectedTenants.remove(item);
                    } else {
                        selectedTenants.add(item);
                    }
                } else {
                    listener.onTenantClick(item);
                }
            }

            @Override
            public void onItemButtonClick(View view, TenantModel item) {
                item.toggleSelection();
                if (selectedTenants.indexOf(item) >= 0) {
                    selectedTenants.remove(item);
                } else {
                    selectedTenants.add(item);
                }
            }

            @Override
            public void onItemMenuClick(MenuItem menuItem, TenantModel item) {

            }
        };
    }

    public void onDelete(View view) {

        Log.d("Count", String.valueOf(this.selectedTenants.size()));

        // The positive action starts the progress view and deletes the first selected tenant. The
        // negative action only dismisses, except after a swipe, where it also clears the selection
        // so the swiped tenant is not left queued.
        this.listener.onConfirm(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_delete),
                HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_delete),
                null, null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        baseListener.onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_deletion));
                        Log.d("Count", String.valueOf(selectedTenants.size()));
                        deleteUsers(selectedTenants.get(0)); //delete the selected tenants one at a time, starting with the first
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        if (isTenantDeleteFromSwipe) {  //removing the existing single array child from the selected deleted array list
                            isTenantDeleteFromSwipe = false;
                            selectedTenants.clear();
                        }
                    }
                });
    }

    /**
     * Deletes one tenant, and the completion callback calls this method again for the next one, so
     * deletions run one after another, never in parallel.
     */
    private void deleteUsers(TenantModel request) {
            deleteindex = selectedTenants.size();
            baseListener.onDeleteUser(request, new DeletionListener() {
                @Override
                public void onDeletionCompleted(List<String> userIdList) {
                    Log.d("HOME", "ONDELETE COMPLETION");
                    selectedTenants.remove(request);
                    deleteindex = selectedTenants.size();
                    // The keys are built from the user and tenant IDs, so user u1 with tenant t1
                    // sets fcmtoken_u1_t1 and devicetoken_u1_t1 to false.
                    sharedPreferences.edit().putBoolean("fcmtoken_" + request.getUserId() + "_" + request.getTenantId(), false).apply();
                    sharedPreferences.edit().putBoolean("devicetoken_" + request.getUserId() + "_" + request.getTenantId(), false).apply();
                    // Once the queue is empty, reload uses the ID list from the last deletion,
                    // which may open the only remaining tenant directly.
                    if (deleteindex == 0) {
                        baseListener.onStopProgress();
                        Log.d("HOME", "RELOAD TRIGGERED");
                        reload(userIdList);
                    } else {
                        deleteUsers(selectedTenants.get(0));
                    }
                }
            });
    }

    public void onMenuClick(View view) {
        // The menu message carries the current HomeMessage and an empty item array.
        BEKBMenuItem[] menuItems = new BEKBMenuItem[0];
        MenuMessage menuMessage = new MenuMessage(this.message, menuItems);
        EventBus.getDefault().post(menuMessage);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Implemented by the screen that hosts the list. onTenantClick receives taps outside delete
     * mode, and onConfirm, inherited from BaseListener, shows the delete confirmation.
     */
    public interface MainViewListener extends BaseListener {

        void onTenantClick(TenantModel item);
    }

}
