/*
 * Backs the menu screen: it builds the list of menu entries from a MenuMessage, leaving out any
 * items that message asks to hide, and routes a tap on an entry to one handler per entry. Handlers
 * either show a MaterialDialog (legal, information, contact, language), go through the
 * MainBaseListener for alerts, confirmations, restarts and deletions, or post messages on the
 * default EventBus to hand control to another screen. The constructor registers the instance on
 * the bus, and hasNetwork is kept current by load() and by each NetworkMessage; nothing here
 * unregisters it, so unRegisterEventBus has to be called from outside. Dialog texts are read
 * through HandlerFactory's locale context so they follow the stored "langcode" preference.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.ClickHandler;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinder;
import ch.ixdaro.smartlogin.test.core.recyclerAdapter.binder.ItemBinderBase;
import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.fragments.FingerprintAuthenticationDialogFragment;
import ch.ixdaro.smartlogin.test.listeners.DeletionListener;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.models.MenuModel;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.LocaleHelper;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.SysUtils;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Most fields are set only when the constructor receives a non-null MenuMessage, and every other
 * method depends on that case.
 */
public class MenuViewModel extends BaseViewModel {

    /**
     * Entries shown in the list, filled once by loadMenus in a fixed order; being observable,
     * bound views see each addition.
     */
    public ObservableArrayList<MenuModel> menus;
    /**
     * Entries the incoming message asked to hide; loadMenus only tests membership, so duplicates
     * make no difference.
     */
    public ObservableArrayList<BEKBMenuItem> items;
    MainViewModel mainViewModel;

    private MaterialDialog
            infoDialog,
            legalDialog,
            ebankingDialog;

    private FingerprintAuthenticationDialogFragment fpAuthDialogFragment;
    private MaterialDialog enterPinDialog;
    /**
     * Shared by the legal, language and contact dialogs: each opening overwrites it, so
     * dismissOpenDialogs can only close the most recently built of those three.
     */
    MaterialDialog dialog = null;
    /**
     * The message the menu was opened with; its origin message and tenant drive closing, adding a
     * user and deleting a user.
     */
    MenuMessage menuModel;
    SharedPreferences sharedPreferences;


    /**
     * Connectivity flag checked by onAddTenant; set on construction, then refreshed in load and on
     * each NetworkMessage.
     */
    public ObservableBoolean hasNetwork;

    /**
     * Must be non-null for onAddTenant, onLanguageChange, onFactoryReset and onDeleteUser, which
     * call it without a check.
     */
    MainViewModel.MainBaseListener listener;
    Context context;
    MainActivity activity;

    /**
     * With a null message nothing is initialised and control is handed back: restartSDK when a
     * listener exists, otherwise a SplashMessage is posted. With a message, items is filled before
     * loadMenus runs because loadMenus reads it, and bus registration comes last so a
     * NetworkMessage can only arrive once hasNetwork exists.
     */
    public MenuViewModel(Context context, MainActivity activity, MenuMessage data, MainViewModel.MainBaseListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.menuModel = data;
        if (data == null) {
            if (listener != null) {
                listener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            hasNetwork = new ObservableBoolean(NetworkUtil.getInstance().getConnectivityStatus(context).isConnected());
            this.menus = new ObservableArrayList<MenuModel>();
            this.items = new ObservableArrayList<>();
            // An empty hide array hides nothing; a null array would make Arrays.asList throw here.
            this.items.addAll(Arrays.asList(data.getHideItems()));
            loadMenus();
            registerEventBus();
        }
    }


    /**
     * Adds one MenuModel per entry not in items, in the order add user, delete user, language,
     * information, contact, legal, factory reset. Example: hiding DELETE_USER and LEGAL leaves
     * five rows with language second. It appends without clearing, so a second call would
     * duplicate rows.
     */
    private void loadMenus() {
        if (! items.contains(BEKBMenuItem.ADD_USER))
            menus.add(new MenuModel(R.string.add_username, R.drawable.adduser_white, BEKBMenuItem.ADD_USER));

        if (!items.contains(BEKBMenuItem.DELETE_USER))
            menus.add(new MenuModel(R.string.delete_user, R.drawable.delete_white, BEKBMenuItem.DELETE_USER));
        if (!items.contains(BEKBMenuItem.LANGUAGE))
            menus.add(new MenuModel(R.string.change_language, R.drawable.language_white, BEKBMenuItem.LANGUAGE));
        if (!items.contains(BEKBMenuItem.INFORMATION))
            menus.add(new MenuModel(R.string.title_information, R.drawable.information_white, BEKBMenuItem.INFORMATION));
        if (!items.contains(BEKBMenuItem.CONTACTUS))
            menus.add(new MenuModel(R.string.contact, R.drawable.support_white, BEKBMenuItem.CONTACTUS));
        if (!items.contains(BEKBMenuItem.LEGAL))
            menus.add(new MenuModel(R.string.legal, R.drawable.ic_ritcheles, BEKBMenuItem.LEGAL));
        if (!items.contains(BEKBMenuItem.FACTORY_RESET))
            menus.add(new MenuModel(R.string.factory_reset, R.drawable.settings_white, BEKBMenuItem.FACTORY_RESET));
    }

    /**
     * Each call returns a new binder that uses the recycler_menu_item row layout.
     */
    public ItemBinder<MenuModel> menuItemViewBinder() {
        return new ItemBinderBase<MenuModel>(2, R.layout.recycler_menu_item);
    }

    /**
     * Each call returns a new handler with its own click timer, so the debounce is per handler
     * instance rather than per view model.
     */
    public ClickHandler<MenuModel> clickSelectedItemHandler() {
        return new ClickHandler<MenuModel>() {

            private static final int DELAY_BETWEEN_CLICKS = 500; // milliseconds

            private long mLastClick = 0;

            @Override
            public void onClick(final MenuModel item) {
                // Preventing multiple clicks, using threshold of half a second
                long now = System.currentTimeMillis();
                // A click runs only if at least 500 ms passed since the last accepted one, and
                // rejected clicks leave mLastClick unchanged. Example: clicks at t=1000, 1300 and
                // 1600 run, skip and run, because the gaps from 1000 are 300 and 600. The first
                // click passes since mLastClick starts at 0 and the current time is far above 500.
                if (now - mLastClick >= DELAY_BETWEEN_CLICKS) {
                    onSingleClick(item);
                    mLastClick = now;
                }
            }

            private void onSingleClick(MenuModel item) {
                // Dispatches on the enum value carried by the row; a value with no case falls
                // through and does nothing.
                switch (item.getMenuItem()) {
                    case ADD_USER:
                        onAddTenant();
                        break;
                    case DELETE_USER:
                        onDeleteUser();
                        break;
                    case LANGUAGE:
                        onLanguageChange();
                        break;
                    case INFORMATION:
                        onInfo();
                        break;
                    case CONTACTUS:
                        onContact();
                        break;
                    case LEGAL:
                        onLegal();
                        break;
                    case FACTORY_RESET:
                        onFactoryReset();
                }
            }

            // Row buttons and row menus have no action on this screen.
            @Override
            public void onItemButtonClick(View id, MenuModel data) {

            }

            @Override
            public void onItemMenuClick(MenuItem menuItem, MenuModel data) {

            }

        };
    }

    /**
     * Only closes dialogs; the bus registration stays until unRegisterEventBus is called.
     */
    @Override
    public void onDestroy() {
        dismissOpenDialogs();
    }

    /**
     * EventBus holds the subscriber until this runs, and registering the same instance again
     * without unregistering makes EventBus throw.
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }


    public void onPause() {
        dismissOpenDialogs();
    }

    /**
     * Runs on the posting thread, the EventBus default, and re-queries connectivity instead of
     * reading the message, so the flag tracks the device state at delivery time.
     */
    @Subscribe
    public void onNetwork(NetworkMessage message) {
        hasNetwork.set(NetworkUtil.getInstance()
                .getConnectivityStatus(context).isConnected());
    }

    /**
     * Same connectivity query as onNetwork, for refreshing when the screen loads.
     */
    @Override
    public void load() {
        hasNetwork.set(NetworkUtil.getInstance()
                .getConnectivityStatus(context).isConnected());
    }

    /**
     * Re-posts the message the menu was opened from, so whichever subscriber handles that message
     * type takes over.
     */
    public void onClose(View view) {
        EventBus.getDefault().post(menuModel.getFromMessage());
    }

    /**
     * Builds a non-cancelable dialog with two link rows; only OK closes it, except the terms row,
     * which also closes it after opening its link.
     */
    public void onLegal() {
        dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.legal))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_legal, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(
                            @NonNull MaterialDialog dialog,
                            @NonNull DialogAction which
                    ) {
                        dialog.dismiss();
                    }
                }).build();
        // The custom view lookups below need the built dialog, so they sit between build and show.
        dialog.getTitleView().setTextSize(16);

        TextView contractualBtn = (TextView) dialog.getCustomView().findViewById(R.id.contractual);
        contractualBtn.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.contractual_foundations));
        contractualBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.bank-de.example/app/agb";
                // Only a stored "fr", in any letter case, picks the second address; "de", a
                // missing key or any other code keeps the first. Example: "FR" lowercases to "fr"
                // and switches.
                String lang_code = sharedPreferences.getString("langcode", "de").toLowerCase();
                if (lang_code.equals("fr")) {
                    url = "https://www.bank-fr.example/app/cg";
                }
                // ACTION_VIEW hands the address to whichever app handles it, and this dialog stays
                // open behind it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        });

        TextView termsBtn = (TextView) dialog.getCustomView().findViewById(R.id.terms);
        termsBtn.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.terms_of_use));
        termsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.bank-de.example/app/nutzungsbedingungen";
                String lang_code = sharedPreferences.getString("langcode", "de").toLowerCase();
                if (lang_code.equals("fr")) {
                    url = "https://www.bank-fr.example/app/condition_dutilisation";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                // This refers to the shared dialog field, so it closes whichever of the legal,
                // language or contact dialogs was built last.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Kept in infoDialog rather than the shared field, so dismissOpenDialogs closes it
     * independently of the other dialogs.
     */
    public void onInfo() {
        infoDialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_information))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_info, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(
                            @NonNull MaterialDialog dialog,
                            @NonNull DialogAction which
                    ) {
                        dialog.dismiss();
                    }
                }).build();
        infoDialog.getTitleView().setTextSize(16);

        TextView titleAppName = (TextView) infoDialog.getCustomView().findViewById(R.id.title_app_name);
        titleAppName.setText(HandlerFactory
                .getInstance()
                .getLocaleContext()
                .getResources().getString(R.string.title_app_name));
        TextView titleAppVersion = (TextView) infoDialog.getCustomView().findViewById(R.id.title_app_version);
        titleAppVersion.setText(HandlerFactory
                .getInstance()
                .getLocaleContext()
                .getResources()
                .getString(R.string.title_app_version));

        TextView titleSDKVersion = (TextView) infoDialog.getCustomView().findViewById(R.id.title_sdk_version);
        titleSDKVersion.setText(HandlerFactory
                .getInstance()
                .getLocaleContext()
                .getResources()
                .getString(R.string.sdk_version));

        TextView appVersion = (TextView) infoDialog.getCustomView().findViewById(R.id.appVersion);
        // The app version is a fixed string here, not read from the package.
        appVersion.setText("1.2.10");

        TextView sdkVersion = (TextView) infoDialog.getCustomView().findViewById(R.id.sdkVersion);
        StringBuilder sb = new StringBuilder();
        // Appends U+FEFF, a zero-width no-break space, after every character; dots are then
        // replaced by U+00B7, the middle dot. Example: "3.1" becomes 3, U+FEFF, middle dot,
        // U+FEFF, 1, U+FEFF. An empty version gives an empty label.
        for (char c : HandlerFactory.getInstance().getSdkVersion().toCharArray()) {
            sb.append(c).append('\uFEFF');
        }
        String sdkVersionZWSreplaced = sb.toString().replace(".", "\u00b7");
        sdkVersion.setText(sdkVersionZWSreplaced);

        TextView websiteBtn = (TextView) infoDialog.getCustomView().findViewById(R.id.webSiteLink);
        websiteBtn.setText(HandlerFactory
                .getInstance()
                .getLocaleContext()
                .getResources()
                .getString(R.string.visit_website));
        websiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.bank-de.example/app";
                // Same language rule as the legal links: only "fr" switches the address.
                String lang_code = sharedPreferences.getString("langcode", "de").toLowerCase();
                if (lang_code.equals("fr")) {
                    url = "https://www.bank-fr.example/app";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        });


        infoDialog.show();
    }

    /**
     * The key order must match R.array.languages, because the chosen row index goes straight into
     * this array, and a third row would be out of range. The stored code preselects its row: "fr"
     * gives 1, while an unknown code gives -1 and falls back to 0.
     */
    public void onLanguageChange() {
        final String[] APP_LANGUAGES_KEY = {"de", "fr"};
        String language = sharedPreferences.getString("langcode", APP_LANGUAGES_KEY[0]);
        int idx = Arrays.asList(APP_LANGUAGES_KEY).indexOf(language);
        if (idx == -1) idx = 0;
        dialog = new MaterialDialog.Builder(context)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.select_language))
                .items(R.array.languages)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .itemsCallbackSingleChoice(idx, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The flag is set before the preference write and the restart below.
                        MainActivity.isFactoryReset.set(true);
                        String language = APP_LANGUAGES_KEY[which];
                        // apply writes to disk in the background, but the in-memory preferences
                        // hold the new code at once, so later reads in this process see it.
                        sharedPreferences.edit().putString("langcode", language).apply();
                        // The new locale context becomes the source of every later string read
                        // through HandlerFactory.
                        Context lcContext = LocaleHelper.setLocale(context, language);
                        HandlerFactory.getInstance().setLocaleContext(lcContext);
                        // When the menu was opened from the "signup" fragment, a SplashMessage is
                        // posted first; restartSDK then runs in every case. getFragmentName must
                        // not return null here.
                        if (menuModel.getFromMessage().getFragmentName().equals("signup")) {
                            EventBus.getDefault().post(new SplashMessage());
                        }
                        listener.restartSDK();
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .widgetColor(SysUtils.getColor(context, R.color.colorPrimary))
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.choose))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimary))
                .negativeText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel))
                .negativeColor(SysUtils.getColor(context, R.color.textColor))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        // Text sizes are set on the built dialog's views before it is shown.
        dialog.getTitleView().setTextSize(16);
        dialog.getContentView().setTextSize(14);
        dialog.show();
    }


    /**
     * Contact dialog whose body text comes from the locale context before makeLinks is given the
     * view and the two number strings.
     */
    public void onContact() {
        dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_contact))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_contact, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(
                            @NonNull MaterialDialog dialog,
                            @NonNull DialogAction which
                    ) {
                        dialog.dismiss();
                    }
                }).build();
        dialog.getTitleView().setTextSize(16);
        TextView message = (TextView) dialog.getCustomView().findViewById(R.id.contact_content);
        message.setLinkTextColor(SysUtils.getColor(context, R.color.textColor));
        message.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.text_contact));
        // Runs after setText, so makeLinks receives the final localised text.
        makeLinks(context, message, new String[]{"0800 000 000", "+41 800 000 000"});

        dialog.show();
    }

    /**
     * Checks run in order: offline shows an alert, 30 or more stored tenants shows the contract
     * error, otherwise the sign-up flow starts. Example: with 29 tenants sign-up proceeds, with 30
     * it is refused.
     */
    public void onAddTenant() {
        if (!hasNetwork.get()) {
            listener.onAlertMessage(
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.error),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_offline)
            );
        } else if (TenantDatabaseHelper.getInstance().getCount() >= 30) {
            listener.onError(
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_contract_alert),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_contract_alert)
            );
        } else {
            // The forwarded MenuMessage hides nothing and carries the original origin message and
            // tenant into the SignUpMessage.
            BEKBMenuItem[] hideitems = {};
            MenuMessage menuMessage = new MenuMessage(this.menuModel.getFromMessage(), hideitems);
            menuMessage.setTenant(menuModel.getTenant());
            SignUpMessage signUpMessage = new SignUpMessage(menuMessage, true);
            EventBus.getDefault().post(signUpMessage);
        }

    }

    /**
     * Confirmation goes through the listener; the first callback closes the dialog, sets the flag
     * and asks the listener to delete all users, the second only closes it.
     */
    public void onFactoryReset() {
        listener.onConfirm(
                HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.factory_reset),
                HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_delete_users),
                null,
                null,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        MainActivity.isFactoryReset.set(true);
                        listener.onDeleteAllUsers();
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Opened from the home screen, it re-posts the origin HomeMessage with the delete option
     * turned on instead of deleting anything. Opened elsewhere, it needs a tenant on the menu
     * message: with none it returns after setting the flag, with one it asks for confirmation,
     * shows progress and deletes that tenant.
     */
    public void onDeleteUser() {
        if (menuModel.getFromMessage() instanceof HomeMessage) {
            HomeMessage homeMessage = (HomeMessage) menuModel.getFromMessage();
            homeMessage.setShowDeleteOption(true);
            MainActivity.isFactoryReset.set(true);
            EventBus.getDefault().post(homeMessage);

        } else {
            MainActivity.isFactoryReset.set(true);
            if (menuModel == null || menuModel.getTenant() == null) {
                return;
            }
            listener.onConfirm(
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_delete),
                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_delete),
                    null,
                    null,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            listener.onStartProgress(
                                    HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_deletion)
                            );
                            deleteUsers(menuModel.getTenant());
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Deletion is delegated to the listener; once it reports completion, both per-user token flags
     * are reset to false. Example: userId 7 and tenantId 12 give keys fcmtoken_7_12 and
     * devicetoken_7_12.
     */
    private void deleteUsers(TenantModel request) {
        listener.onDeleteUser(request, new DeletionListener() {
            @Override
            public void onDeletionCompleted(List<String> list) {
                Log.d("HOME", "ONDELETE COMPLETION");
                // Two separate edits, each applied; both keys put the user id before the tenant
                // id.
                sharedPreferences.edit()
                        .putBoolean("fcmtoken_" + request.getUserId() + "_" + request.getTenantId(), false)
                        .apply();
                sharedPreferences.edit()
                        .putBoolean("devicetoken_" + request.getUserId() + "_" + request.getTenantId(), false)
                        .apply();

            }
        });
    }

    /**
     * Called from onPause and onDestroy; each dialog is closed only if it exists and is showing,
     * while the fragment is dismissed whenever it is set.
     */
    public void dismissOpenDialogs() {
        // check if dialog is initialized and is showing
        if (infoDialog != null && infoDialog.isShowing()) infoDialog.dismiss();
        if (legalDialog != null && legalDialog.isShowing()) legalDialog.dismiss();
        if (ebankingDialog != null && ebankingDialog.isShowing()) ebankingDialog.dismiss();
        if (fpAuthDialogFragment != null)
            fpAuthDialogFragment.dismiss();
        if (enterPinDialog != null && enterPinDialog.isShowing()) enterPinDialog.dismiss();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
