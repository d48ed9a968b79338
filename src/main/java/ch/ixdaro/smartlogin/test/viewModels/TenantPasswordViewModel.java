/*
 * Drives the password login screen for one stored tenant. The constructor fills the bound fields
 * from the incoming message, attaches a non-empty rule to the password field and registers on the
 * EventBus. Pressing login or the keyboard's done key runs the validator, whose success callback
 * hands the password to the listener. The info and forgot-PIN dialogs lead to a confirmation and
 * then to deletion of the user, after which deleteUsers routes to signup, to a single remaining
 * tenant or to the home list. The dialog field holds the most recently built dialog so onPause can
 * dismiss it, and onPause and reset share a flag that makes reset call restartSDK once after a
 * pause.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.callback.TenantLoginCallback;
import ch.ixdaro.smartlogin.test.core.HiddenPassTransformationMethod;
import ch.ixdaro.smartlogin.test.databinding.FragmentTenantPasswordBinding;
import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.listeners.DeletionListener;
import ch.ixdaro.smartlogin.test.messages.HomeMessage;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.NetworkMessage;
import ch.ixdaro.smartlogin.test.messages.SignUpMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.TenantFingerprintMessage;
import ch.ixdaro.smartlogin.test.messages.TenantPasswordMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.ArrayUtils;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;
import ch.ixdaro.smartlogin.test.utils.NetworkUtil;
import ch.ixdaro.smartlogin.test.utils.SysUtils;
import ch.ixdaro.smartlogin.test.utils.Constants;
import ch.ixdaro.smartlogin.test.utils.TenantDatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mtramin.rxfingerprint.RxFingerprint;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the Saripaar listener, so every validator.validate() call ends in
 * onValidationSucceeded or onValidationFailed below.
 */
public class TenantPasswordViewModel extends BaseViewModel implements Validator.ValidationListener {

    public ObservableField<String> tenantName = new ObservableField<>("");
    /**
     * Holds the user id with a zero-width character after each character, not the raw id; onInfo
     * shows the raw id from the model instead.
     */
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableBoolean showBack = new ObservableBoolean(true);
    /**
     * Set once in the constructor from four conditions and not updated afterwards.
     */
    public ObservableBoolean isFingerprintEnabled = new ObservableBoolean(false);

    /**
     * Set only after a successful validation; network() re-submits the login on reconnect only
     * while this is true, and onDestroy clears it.
     */
    private boolean isLoginClicked = false;
    private SharedPreferences sharedPreferences;

    Context context;
    MainViewModel.MainBaseListener listener;
    TenantPasswordMessage message;
    FragmentTenantPasswordBinding binding;
    MainActivity activity;
    Validator validator;
    /**
     * Set by onPause and consumed by reset, so the progress stop and restartSDK in reset run at
     * most once per pause.
     */
    private boolean shouldResumeState = false;
    /**
     * Holds whichever of the info, forgot-PIN or contact dialogs was built last; onPause dismisses
     * only that one.
     */
    MaterialDialog dialog = null;

    public TenantPasswordViewModel(Context context, MainActivity activity, FragmentTenantPasswordBinding binding, TenantPasswordMessage message, MainViewModel.MainBaseListener listener) {
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.binding = binding;
        this.activity = activity;

        // Labels come from the locale context held by HandlerFactory rather than from the passed
        // context, so they follow that context's language.
        binding.loginBTN.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.login));
        binding.accessFingerprint.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.access_fingeprint_login));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Everything below needs a tenant; without one the screen cannot be filled, and the else
		// branch restarts instead.
		if (this.message != null && this.message.getTenantModel() != null) {

            binding.passwordET.setTransformationMethod(new HiddenPassTransformationMethod());
            // onCreateActionMode returns false, which stops the text selection action mode, so no
            // cut, copy or paste menu appears on the password field.
            binding.passwordET.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {

                }
            });
            tenantName.set(message.getTenantModel().getTenantId());
            String userId = message.getTenantModel().getUserId();

            // Interleave zero-width no-break spaces after each character of the user id
            StringBuilder result = new StringBuilder();
            // Example: "ab" becomes 'a', U+FEFF, 'b', U+FEFF, four characters in all.
            for (char a : userId.toCharArray()) {
                result.append(a).append("\uFEFF");
            }


            userName.set(result.toString());
            showBack.set(message.isShowBack());
            // All four must hold: the tenant has fingerprint on, the device supports it, the API
            // level reaches the app minimum and the message allows the option. Any false hides the
            // fingerprint choice.
            isFingerprintEnabled.set(message.getTenantModel().isFingerprintEnabled() && RxFingerprint.isAvailable(context) && Build.VERSION.SDK_INT >= Constants.MINIMUM_FP_API_LEVEL && message.isShowFingerprintOption());
            validator = new Validator(context);
            validator.setValidationListener(this);
            // The only rule on the form: an empty password fails, and its localized message
            // reaches onValidationFailed.
            validator.put(binding.passwordET,
                    new QuickRule<EditText>() {
                        @Override
                        public boolean isValid(EditText editText) {
                            return editText.length() > 0;
                        }

                        @Override
                        public String getMessage(Context context) {
                            return HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.err_password_empty);

                        }
                    });


            binding.passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Either a hardware Enter key event or the IME done action triggers
                    // validation; returning false leaves the event unconsumed, so default handling
                    // still runs.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        validator.validate();
                    }
                    return false;
                }
            });
            // Registration happens only when a tenant is present, so network() receives events
            // only for a filled screen.
            EventBus.getDefault().register(this);
        }else{
            // No tenant: prefer the listener's SDK restart, else fall back to posting a
            // SplashMessage.
            if(listener != null){
                listener.restartSDK();
            }else{
                EventBus.getDefault().post(new SplashMessage());
            }

        }
    }



    @Override
    public void onDestroy() {
        // Nulling message makes a late network() event skip the login retry, because its condition
        // checks message first.
        message = null;
        isLoginClicked = false;
        EventBus.getDefault().unregister(this);
    }


    /**
     * When the network comes back after a login was already submitted and a password is set, the
     * login is sent again with a null callback, so a failure on that retry does not clear the
     * field. When the network drops, progress stops and the listener is told.
     */
    @Subscribe
    public void network(NetworkMessage msg) {
        NetworkUtil.getInstance().getConnectivityStatus(context);
        if (msg.isNetworkOn()) {
            listener.onNetworkUp();
            if (message != null && message.getTenantModel() != null && message.getTenantModel().getPassword().length > 0 && isLoginClicked) {
                listener.onTenantClick(message.getTenantModel(), null, true);
            }
        } else {
            listener.onStopProgress();
            listener.onNetworkDown();
        }
    }

    @Override
    public void load() {
        // Runs the same validation as the login button, so an empty field shows the error instead
        // of starting a login.
        validator.validate();
    }

    public void reset() {
    	// The field is cleared on every call; the listener work below runs only if onPause
    	// happened since the last reset.
    	binding.passwordET.getText().clear();
		Log.i("shouldResumeState", String.valueOf(shouldResumeState));
        if(shouldResumeState) {
            listener.onStopProgress();
            listener.restartSDK();
            shouldResumeState = false;
        }
    }

    public void onPause(){
        // Marks that reset must restart after this pause, and closes the last built dialog if it
        // is still open.
        shouldResumeState = true;


        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }



    }




	public void onLogin(View view) {
        // The result arrives through onValidationSucceeded or onValidationFailed, not here.
        validator.validate();


    }

    public void onFingperint(View view) {
        // Hands the same tenant and back-button setting to the fingerprint screen.
        TenantFingerprintMessage tenantFingerprintMessage = new TenantFingerprintMessage(message.getTenantModel(), message.isShowBack());
        EventBus.getDefault().post(tenantFingerprintMessage);
    }

    public void onBack(View view) {
        HomeMessage homeMessage = new HomeMessage(null, false, false);
        EventBus.getDefault().post(homeMessage);
    }

	public void onMenu(View view) {
        // An empty item array: no menu items are passed, only the tenant attached below.
        BEKBMenuItem bekbMenuItem[] = {};
        MenuMessage menuMessage = new MenuMessage(message,bekbMenuItem);
        menuMessage.setTenant(message.getTenantModel());
        EventBus.getDefault().post(menuMessage);
    }

    public void onInfo(View view) {
        // Built with cancelable and outside-touch cancel turned off, so only OK or the delete
        // button closes it. The result is stored in the dialog field for onPause.
        dialog = new MaterialDialog.Builder(context)
                .title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.information))
                .cancelable(false)
                .typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_delete_info, true)
                .positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_ok))
                .positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                    }
                }).build();

        dialog.getTitleView().setTextSize(16);
        TextView userNameLabel = (TextView)dialog.getCustomView().findViewById(R.id.userNameLabel);
        userNameLabel.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.username));

        TextView userName = (TextView)dialog.getCustomView().findViewById(R.id.userName);
        // Shows the raw user id from the model, not the interleaved userName field.
        userName.setText(message.getTenantModel().getUserId());

        TextView protectionPolicyLabel = (TextView)dialog.getCustomView().findViewById(R.id.protectionPolicyLabel);
        protectionPolicyLabel.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.protection_policy));

        TextView policy = (TextView)dialog.getCustomView().findViewById(R.id.policy);
        // Any policy other than exactly "fingerprint" is shown as PIN.
        if (message.getTenantModel().getPasswordPolicy().equals("fingerprint")){
            policy.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.fingerprint));
        } else {
            policy.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.pin));
        }

		FancyButton deleteBTN = (FancyButton)dialog.getCustomView().findViewById(R.id.deleteBTN);
        deleteBTN.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.delete_user_btn));
        deleteBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The info dialog is closed before the delete confirmation opens.
				dialog.dismiss();
				onDeleteUser();
			}
		});
		dialog.show();

    }



	public void onForgotPin(View view) {
		dialog = new MaterialDialog.Builder(context)
				.title(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_title))
				.cancelable(false)
				.typeface(context.getString(R.string.font_medium), context.getString(R.string.font_regular))
				.canceledOnTouchOutside(false)
				.customView(R.layout.dialog_forgot_pin, true)
				.positiveText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel))
				.positiveColor(SysUtils.getColor(context, R.color.colorPrimaryDark))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				}).build();

		dialog.getTitleView().setTextSize(16);


		TextView topContent = (TextView)dialog.getCustomView().findViewById(R.id.topContent);
		topContent.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_content));

		TextView deleteUser = (TextView)dialog.getCustomView().findViewById(R.id.deleteUser);
		deleteUser.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_delete_user));

		TextView contactUs = (TextView)dialog.getCustomView().findViewById(R.id.contactUs);
		contactUs.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_contact));

		LinearLayout deleteUserView = (LinearLayout)dialog.getCustomView().findViewById(R.id.deleteUserView);
		deleteUserView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Marks the flow as forgot-PIN before confirming. The cancel path of onDeleteUser
				// and the deletion completion both set it back to false.
				HandlerFactory.getInstance().isForgotPin.set(true);
				onDeleteUser();
			}
		});

		LinearLayout contactUsView = (LinearLayout)dialog.getCustomView().findViewById(R.id.contactUsView);
		contactUsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				showContact();
			}
		});
		dialog.show();
	}

	private void showContact() {

		// Reassigns dialog, so onPause also dismisses the contact dialog.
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
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				}).build();

		dialog.getTitleView().setTextSize(16);

		TextView contact_content = (TextView)dialog.getCustomView().findViewById(R.id.contact_content);

		contact_content.setLinkTextColor(SysUtils.getColor(context, R.color.textColor));


		contact_content.setText(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.text_contact));
		makeLinks(context, contact_content, new String[]{"0800 555 000", "+41 800 555 000"});

		dialog.show();
	}


	private void onDeleteUser() {

		Spanned styledText = null;
		// The two-argument fromHtml exists only from API 24 (N); older devices use the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			styledText = Html.fromHtml(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_activation_content), Html.FROM_HTML_MODE_COMPACT);
		} else {
			styledText = Html.fromHtml(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_activation_content));
		}
        // Continue dismisses, shows the deletion progress text and starts deleteUsers for the
        // current tenant. Cancel only clears the forgot-PIN flag.
        listener.onConfirm(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.forgot_pin_activation), styledText,
                HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.continue_txt), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.dialog_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        listener.onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_deletion));
                        deleteUsers(message.getTenantModel());
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        HandlerFactory.getInstance().isForgotPin.set(false);
                        dialog.dismiss();

                    }
                });
    }



    private void deleteUsers(TenantModel request){
        // All follow-up happens in the completion callback, which receives the tenant ids that
        // remain.
        listener.onDeleteUser(request, new DeletionListener() {
			@Override
			public void onDeletionCompleted(List<String> tenantIdList) {
				Log.d("HOME","ONDELETE COMPLETION");
				HandlerFactory.getInstance().isForgotPin.set(false);
				// Token flags are keyed per user and tenant. For example, user u1 on tenant t1
				// gives fcmtoken_u1_t1 and devicetoken_u1_t1, and both are set to false for the
				// deleted pair.
				sharedPreferences.edit().putBoolean("fcmtoken_" + request.getUserId() + "_" + request.getTenantId(),false).apply();
				sharedPreferences.edit().putBoolean("devicetoken_" + request.getUserId() + "_" + request.getTenantId(),false).apply();

				// A stored count of 30 or more takes precedence over routing and only shows the
				// contract alert.
				if (TenantDatabaseHelper.getInstance().getCount() >= 30) {
					listener.onError(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.title_contract_alert), HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.message_contract_alert));
				} else if(tenantIdList.size() == 0) {
					SignUpMessage signUpMessage = new SignUpMessage(new SplashMessage(), false);
					EventBus.getDefault().post(signUpMessage);
				} else if (tenantIdList.size() == 1) {
					ArrayList<TenantModel> tenants = TenantDatabaseHelper.getInstance().getAll(tenantIdList);
					if(tenants.size() > 0) {
						TenantModel model = tenants.get(0);
						if(model.getPasswordPolicy().equals("fingerprint")){
							TenantFingerprintMessage message = new TenantFingerprintMessage(model, false);
							EventBus.getDefault().post(message);

						}else{
							TenantPasswordMessage message = new TenantPasswordMessage(model, false, false);
							EventBus.getDefault().post(message);
						}
					}
				} else {
					HomeMessage homeMessage = new HomeMessage(tenantIdList, false, false);
					EventBus.getDefault().post(homeMessage);
				}
			}
		});
    }


    @Override
    public void onValidationSucceeded() {
        // Recorded first, so a later network-up event can retry this login.
        isLoginClicked = true;
        // Copies the text into a char array instead of a String. For example, a 4-character entry
        // gives len 4, and getChars fills indices 0 to 3.
        int len = binding.passwordET.length();
        char[] password = new char[len];
        binding.passwordET.getText().getChars(0, len, password, 0);
        message.getTenantModel().setPassword(password);
        // If the login fails, the callback clears the password field.
        listener.onTenantClick(message.getTenantModel(), new TenantLoginCallback() {
            @Override
            public void onError() {
                binding.passwordET.getText().clear();
            }
        }, true);

        // Overwrite the local password copy
        ArrayUtils.fillRandom(password);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only passwordET carries a rule, so errors normally land inline on it; the toast covers
        // any view that is not an EditText.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }


}
