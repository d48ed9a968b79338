/*
 * Loads the terms-of-use HTML asset for the current language into the bound text view and, on
 * back, sends the user to the screen that opened it. The constructor builds the asset name from
 * the configuration language, falling back to the default locale's language when it is neither de
 * nor fr. It shows a fixed error text if the asset cannot be read, and a null message restarts
 * instead. onBack switches on the originating fragment's name to choose the message to post.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.ObservableBoolean;
import android.text.Html;
import android.util.Log;
import android.view.View;

import ch.ixdaro.smartlogin.test.MainActivity;
import ch.ixdaro.smartlogin.test.databinding.FragmentTermsOfUseBinding;
import ch.ixdaro.smartlogin.test.enums.BEKBMenuItem;
import ch.ixdaro.smartlogin.test.messages.MenuMessage;
import ch.ixdaro.smartlogin.test.messages.SplashMessage;
import ch.ixdaro.smartlogin.test.messages.SubMenuMessage;
import ch.ixdaro.smartlogin.test.messages.TermsOfUseMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TermsOfUseViewModel extends BaseViewModel {
    public ObservableBoolean loading;

    Context context;
    private MainViewModel.MainBaseListener baseListener;

    TermsOfUseMessage message;
    FragmentTermsOfUseBinding binding;

    public TermsOfUseViewModel(Context context, FragmentTermsOfUseBinding binding, TermsOfUseMessage message, MainViewModel.MainBaseListener baseListener) {
        this.context = context;
        this.message = message;
        this.binding = binding;
        this.baseListener = baseListener;

        // Without a message there is nothing to show or return to, so the app restarts through the
        // listener or a SplashMessage.
        if (message == null) {
            if (baseListener != null) {
                baseListener.restartSDK();
            } else {
                EventBus.getDefault().post(new SplashMessage());
            }
        } else {
            try {
                Configuration conf = context.getResources().getConfiguration();
                // Example: a de configuration gives termsLocalFieName followed by _de.html.
                String fileName = MainActivity.termsLocalFieName + "_" + conf.locale.getLanguage() + ".html";
                Log.i("fileName", fileName);

                List<String> languageList = Arrays.asList("de", "fr");

                // For any other language, such as en, the default locale's language is used. If
                // that asset is also absent, open throws, and the catch shows the failure text.
                if (!languageList.contains(conf.locale.getLanguage())) {
                    fileName = MainActivity.termsLocalFieName + "_" + Locale.getDefault().getLanguage() + ".html";
                }

                InputStream inputStream = context.getResources().getAssets().open(fileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream) );
                StringBuilder build = new StringBuilder();

                String readLine = null;

                // readLine strips the line breaks, so each one is added back. HTML collapses it
                // into a space between the words at the end of one line and the start of the next.
                while ((readLine = reader.readLine()) != null) {
                    build.append(readLine).append('\n');
                }
                binding.termTextView.setText(Html.fromHtml(build.toString()));
            } catch (IOException e) {
                binding.termTextView.setText("Failed loading terms");
            }
        }



    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroy() {
    }

    public Context getContext() {
        return context;
    }

    public void onBack(View view){
        // Opened from the start page: back returns to the splash screen.
        if(message.isFromStartPage()){
            EventBus.getDefault().post(new SplashMessage());
        }else{
            // signup gets three menu items. Both tenant screens get an empty item list plus the
            // tenant. kobilonetouch goes to the tenant's sub menu, and main gets an empty list.
            // Any other name returns to the splash screen.
            switch (message.getFromMessage().getFragmentName()){
                case "signup":
                    BEKBMenuItem bekbMenuItem[] ={BEKBMenuItem.ADD_USER,BEKBMenuItem.DELETE_USER, BEKBMenuItem.FACTORY_RESET};
                    MenuMessage menuMessageBackSignup = new MenuMessage(message.getFromMessage(),bekbMenuItem);
                    EventBus.getDefault().post(menuMessageBackSignup);
                    break;
                case "tenantpassword":
                case "tenantfingerprint":
                    BEKBMenuItem bekbMenuItems[] ={};
                    MenuMessage menuMessageBackTenantAccess = new MenuMessage(message.getFromMessage(),bekbMenuItems);
                    menuMessageBackTenantAccess.setTenant(message.getTenantModel());
                    EventBus.getDefault().post(menuMessageBackTenantAccess);
                    break;
                case "kobilonetouch":
                    SubMenuMessage subMenuMessage = new SubMenuMessage(message.getFromMessage(),message.getTenantModel());
                    EventBus.getDefault().post(subMenuMessage);
                    break;

                case "main":
                    BEKBMenuItem bekbMenuItemsMain[] ={};
                    MenuMessage menuMessageBackMain = new MenuMessage(message.getFromMessage(),bekbMenuItemsMain);
                    EventBus.getDefault().post(menuMessageBackMain);
                    break;
                default:
                    EventBus.getDefault().post(new SplashMessage());
            }
        }
    }




}
