/*
 * Holds app-wide session and UI state in one lazily created instance. This includes login and
 * logout flags, the observable list of logged-in users, first-activation and update state, the
 * selected tenant, a shared WebView and the Context used for localized strings. Callers share this
 * state by reading and writing through getInstance. Each setter replaces the stored value without
 * validation.
 */
package ch.ixdaro.smartlogin.test.utils;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.webkit.WebView;

import ch.ixdaro.smartlogin.test.messages.SelriraOneTouchMessage;
import ch.ixdaro.smartlogin.test.messages.UpdateMessage;
import ch.ixdaro.smartlogin.test.messages.sdk.ServerConnectionMessage;
import ch.ixdaro.smartlogin.test.models.TenantModel;

public class HandlerFactory {

    private boolean isFirstActivation;
    private String sdkVersion;

    /**
     * Null until setServerConnectionMessage is called, so readers must handle null.
     */
    private ServerConnectionMessage connectionMessage = null;

    private boolean isNotReachable = false;
    private boolean isFingerprintSettings = false;
    private boolean isAppBackground;
    private WebView webView;
    private boolean isWebViewCreated = false;
    /**
     * Shared through the get and setWebViewMessage pair.
     */
    private SelriraOneTouchMessage oneTouchMessage;
    private boolean isUpdateAvailable;
    private UpdateMessage updateMessage;
    private TenantModel selectedTenantModel;

    /**
     * Null until setLocaleContext runs. FingerprintUiHelper calls getResources on this value, so a
     * fingerprint flow started before it is set throws NullPointerException.
     */
    private Context localeContext = null;
    private static HandlerFactory instance;
    private boolean showFirstActivationPopup = false;

    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check.
     */
    private String currentActivatingUser = "";
    private boolean isLoggingOut = false;

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        isLoggedOut = loggedOut;
    }

    /**
     * Defaults to true, so a fresh process counts as logged out until a setter says otherwise.
     */
    private boolean isLoggedOut = true;
    /**
     * Public ObservableArrayList, so data-binding listeners are notified when callers add or
     * remove names directly. hasUserLoggedIn matches entries with equals, which is case-sensitive.
     */
    public ObservableArrayList<String> loggedInUsers = new ObservableArrayList<String>();
    /**
     * Public ObservableBoolean flags that bound views can observe; both start false.
     */
    public ObservableBoolean showDeleteOption = new ObservableBoolean(false);
    public ObservableBoolean isForgotPin = new ObservableBoolean(false);


    public boolean isLoggingOut() {
        return isLoggingOut;
    }

    public void setLoggingOut(boolean loggingOut) {
        isLoggingOut = loggingOut;
    }

    private HandlerFactory() {
    }

    /**
     * The first call creates the instance and every later call returns that same object. All state
     * therefore lives as long as the process.
     */
    public static HandlerFactory getInstance() {
        if (instance == null) {
            instance = new HandlerFactory();
        }

        return instance;
    }

    public boolean isShowFirstActivationPopup() {
        return showFirstActivationPopup;
    }

    public void setShowFirstActivationPopup(boolean showFirstActivationPopup) {
        this.showFirstActivationPopup = showFirstActivationPopup;
    }

    public String getCurrentActivatingUser() {
        return currentActivatingUser;
    }

    public void setCurrentActivatingUser(String currentActivatingUser) {
        this.currentActivatingUser = currentActivatingUser;
    }

    public Context getLocaleContext() {
        return localeContext;
    }

    public void setLocaleContext(Context localeContext) {
        this.localeContext = localeContext;
    }

    public boolean isFirstActivation() {
        return isFirstActivation;
    }

    public void setFirstActivation(boolean firstActivation) {
        isFirstActivation = firstActivation;
    }

    public void setServerConnectionMessage(ServerConnectionMessage connectionMessageData) {
        this.connectionMessage = connectionMessageData;
    }

    public ServerConnectionMessage getServerConnectionMessage() {
        return connectionMessage;
    }

    public boolean isNotReachable() {
        return isNotReachable;
    }

    public void setIsNotReachable(boolean isNotReachable) {
        this.isNotReachable = isNotReachable;
    }

    public boolean isFingerprintSettings() {
        return isFingerprintSettings;
    }

    public void setFingerprintSettings(boolean fingerprintSettings) {
        isFingerprintSettings = fingerprintSettings;
    }

    /**
     * True only for an exact equals match against an entry in loggedInUsers.
     */
    public boolean hasUserLoggedIn(String fullName) {
        return loggedInUsers.contains(fullName);
    }

    public void setIsAppBackground(boolean inBackground) {
        this.isAppBackground = inBackground;
    }

    public SelriraOneTouchMessage getWebViewMessage() {
        return oneTouchMessage;
    }

    public void setWebViewMessage(SelriraOneTouchMessage oneTouchMessage) {
        this.oneTouchMessage = oneTouchMessage;
    }

    /**
     * Sets the flag and the message together, so a caller can clear both by passing false and
     * null.
     */
    public void setUpdateAvailable(boolean updateAvailable, UpdateMessage updateAvail) {
        isUpdateAvailable = updateAvailable;
        updateMessage = updateAvail;
    }

    public boolean getUpdateAvailable() {
        return isUpdateAvailable;
    }

    public UpdateMessage getUpdateMessage() {
        return updateMessage;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webview) {
        this.webView = webview;
    }

    public boolean isWebViewCreated() {
        return isWebViewCreated;
    }

    public void setWebViewCreated(boolean webViewCreated) {
        isWebViewCreated = webViewCreated;
    }

    public boolean isAppBackground() {
        return isAppBackground;
    }

    public TenantModel getSelectedTenantModel() {
        return selectedTenantModel;
    }

    public void setSelectedTenantModel(TenantModel selectedTenantModel) {
        this.selectedTenantModel = selectedTenantModel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public boolean isLogoutOnResume() {
        return logoutOnResume;
    }

    public void setLogoutOnResume(boolean logoutOnResume) {
        this.logoutOnResume = logoutOnResume;
    }

    /**
     * Defaults to false. The matching getter and setter above are its only accessors here.
     */
    private boolean logoutOnResume = false;

    public boolean isShowAdduserOnLogout() {
        return showAdduserOnLogout;
    }

    public void setShowAdduserOnLogout(boolean showAdduserOnLogout) {
        this.showAdduserOnLogout = showAdduserOnLogout;
    }

    /**
     * Defaults to false, like logoutOnResume.
     */
    private boolean showAdduserOnLogout = false;
}
