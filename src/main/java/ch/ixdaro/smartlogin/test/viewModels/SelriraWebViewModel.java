/*
 * View model that hosts an SDK-provided WebView inside the binding's webView container for the
 * tenant in the message. load() reuses the WebView cached in HandlerFactory when there is one,
 * reattaching it and reloading the container. Otherwise it opens one through getWebView, caches
 * it, loads the base URL (or appUrl) followed by the OTP, and starts a progress indicator that the
 * listener's onPageFinished stops. onDestroy only detaches the view, so the cached instance
 * survives for the next load(). onSubMenu posts a SubMenuMessage for the same tenant.
 */
package ch.ixdaro.smartlogin.test.viewModels;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ch.ixdaro.smartlogin.test.R;
import ch.ixdaro.smartlogin.test.databinding.FragmentSelriraWebViewBinding;
import ch.ixdaro.smartlogin.test.messages.SelriraWebViewMessage;
import ch.ixdaro.smartlogin.test.messages.SubMenuMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;
import ch.ixdaro.smartlogin.test.utils.HandlerFactory;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstWebViewListener;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class SelriraWebViewModel extends BaseViewModel {
    Activity activity;
    SelriraWebViewMessage message;
    FragmentSelriraWebViewBinding binding;
    MainViewModel.MainBaseListener listener;
    public ObservableField<TenantModel> tenantModelObservableField;
    Context context;
    /**
     * Default prefix ending in an "otp=" query parameter. load() appends the OTP directly after
     * it.
     */
    private String appUrl="https://login-py.selrira.com/asm-portaldemo/AppEntry?otp=";
    private WebView web;
    AstSdk sdk;

    public SelriraWebViewModel(Context context, Activity activity, FragmentSelriraWebViewBinding binding, SelriraWebViewMessage message, MainViewModel.MainBaseListener listener, AstSdk sdk) {
        this.context=context;
        this.message=message;
        this.binding=binding;
        this.listener=listener;
        this.activity = activity;
        this.sdk=sdk;
        tenantModelObservableField=new ObservableField<>();
        // Requires a non-null message. Unlike the one-touch model, there is no fallback path.
        tenantModelObservableField.set(message.getTenantModel());
    }

    @Override
    public void onDestroy() {
        // Removes the view only from this container. The instance stays cached in HandlerFactory,
        // and the next load() picks it up.
        binding.webView.removeView(web);
    }

    /**
     * Returns null until load() has run, and also when opening the view failed.
     */
    public WebView getWeb() {
        return web;
    }

    @Override
    public void load() {
        if(HandlerFactory.getInstance().getWebView()!=null){
            web=HandlerFactory.getInstance().getWebView();
            HandlerFactory.getInstance().getWebView().requestFocus();
            try{
                binding.webView.addView(HandlerFactory.getInstance().getWebView());
            }catch(IllegalStateException e){
                // view is already attached to a parent
            }

            binding.webView.reload();

        }else{
            AstWebViewListener webViewListener=new AstWebViewListener() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // This is the only callback that does anything. If the page never finishes,
                    // the progress started below stays visible.
                    listener.onStopProgress();
                }

                @Override
                public void onFormResubmission(WebView view, Message dontResend,
                                               Message resend) {
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                }

                @Override
                public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                }

                @Override
                public void onReceivedHttpError(final android.webkit.WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {

                }

                @Override
                public void onScaleChanged(WebView view, float oldScale,
                                           float newScale) {
                }

                @Override
                public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(String url) {
                    // Returns false for every URL, so no navigation is intercepted here.
                    return false;
                }

            };
            // With null baseUrl and data, the SDK opens the view without a URL, and the OTP URL is
            // loaded below. This can return null if opening fails, in which case nothing is
            // cached or loaded.
            web = getWebView(activity,null,null, webViewListener);
            if (web == null) {
                return;
            }
            // Cached before the page loads, so any later load() takes the reuse branch instead of
            // opening a second view.
            HandlerFactory.getInstance().setWebView(web);
            WebSettings settings=web.getSettings();


            settings.setSupportZoom(true);
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

            settings.setBuiltInZoomControls(true);


            // When getBaseUrl() is null and the OTP is "123456", the loaded URL is appUrl followed
            // by "123456". The OTP is appended without encoding.
            String url=message.getBaseUrl()!=null? message.getBaseUrl() : appUrl;


            web.loadUrl(url + message.getOtp());
            // The view is attached only after loadUrl, and the progress message is started last.
            binding.webView.addView(web);
            listener.onStartProgress(HandlerFactory.getInstance().getLocaleContext().getResources().getString(R.string.loading));
        }

    }

    public void onSubMenu(View view){
        SubMenuMessage subMenuMessage=new SubMenuMessage(message, message.getTenantModel());
        EventBus.getDefault().post(subMenuMessage);
    }

    /**
     * Opens a WebView through the SDK and applies shared settings. Any exception is swallowed, so
     * the method returns null if opening failed, or a partly configured view if a settings call
     * threw.
     */
    private WebView getWebView(Activity activity, String baseUrl, String data,
                               AstWebViewListener webViewListener) {
        WebView mAppsWebView = null;
        try {
            String url = baseUrl;
            if (data!=null) {
                // URLEncoder with ISO-8859-1 turns spaces into '+' and percent-escapes other
                // reserved characters, so "a b&c" becomes "a+b%26c".
                String appDetails = URLEncoder.encode(data, "ISO-8859-1");
                if (baseUrl!=null) {
                    url = baseUrl + appDetails;
                } else {
                    baseUrl += appDetails;
                }
            }
            // When both baseUrl and data are null, as in load(), the SDK is asked to open a view
            // with a null URL.
            if (baseUrl==null) {
                mAppsWebView = sdk.openWebView(activity, null,
                        webViewListener);
            } else {
                mAppsWebView = sdk.openWebView(activity, url,
                        webViewListener);
            }
            if (mAppsWebView != null) {
                WebSettings webSettings = mAppsWebView.getSettings();
                // JavaScript and DOM storage are enabled because the page loaded later runs inside
                // this same view.
                webSettings.setJavaScriptEnabled(true);
                mAppsWebView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mAppsWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                // The app cache is turned off and LOAD_NO_CACHE makes every load go to the
                // network, so each reload fetches fresh content.
                webSettings.setAppCacheEnabled(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                webSettings.setDomStorageEnabled(true);

                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setSupportMultipleWindows(false);
            }
        } catch (Exception e) {
        }
        return mAppsWebView;
    }

}
