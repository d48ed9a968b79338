package com.selrira.midapp.ast.api;

import android.app.Activity;
import android.webkit.WebView;

import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstCookieCleaning;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.information.AstInformation;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;

import java.io.InputStream;
import java.net.URL;

/**
 * The AST SDK API interface. All availble offerd functions from the AST SDK could be called in the
 * callbacks for the provided listeners.
 *
 * @see AstChannel
 */
public interface AstSdk {
    /**
     * This method has to be called before any operation from the API is called.
     * The method initializes the SDK.
     * After the initialization status could be checked to ensure that the SDK could be operated properly.
     * It ensures that all active HW-Devices stored in the application are stopped, such that the HW-Devices could be used by an other application.
     *
     * @param packageName a unique name associated with the application.
     * @param publicKey a valid public key as byte[]. The SDK license is based on public/private key cryptography
     * @param vad the SDK always needs an valid destination in order to perform operations. This includes the base URL of the server as well as any prefixes if they are needed by the server.
     * The base URL includes the domain name as well as the protocol (HTTPS).
     * Here an example of the complete URL: 'https://test-server.example:443/WS_SAP/'
     * Use the same VAD data here as you specified in the trial request form on the SDK download page.
     *
     * @return The status value with the result of the SDK initialization request.
     * @see AstStatus for more details
     */
    public AstStatus init(String packageName, byte[] publicKey, String vad);

    /**
     * This method has to be called before any operation from the API is called.
     * The method initializes the SDK.
     * After the initialization status could be checked to ensure that the SDK could be operated properly.
     * It ensures that all active HW-Devices stored in the application are stopped, such that the HW-Devices could be used by an other application.
     *
     * @param packageName a unique name associated with the application.
     * @param publicKey a valid public key as byte[]. The SDK license is based on public/private key cryptography
     * @param vad the SDK always needs an valid destination in order to perform operations. This includes the base URL of the server as well as any prefixes if they are needed by the server.
     * The base URL includes the domain name as well as the protocol (HTTPS).
     * Here an example of the complete URL: 'https://test-server.example:443/WS_SAP/'
     * Use the same VAD data here as you specified in the trial request form on the SDK download page.
     * @param webviewCookieHandling allow or deny the cookie sharing between application and SDK
     * @return The status value with the result of the SDK initialization request.
     * @see AstStatus for more details
     */
    public AstStatus init(String packageName, byte[] publicKey, String vad, AstCookieCleaning webviewCookieHandling);

    /**
     * This method has to be called to resume the SDK (if a previous {@link AstSdk#suspend} was called).
     *
     * @return The status value with the result of the SDK resumes request.
     */
    public AstStatus resume();

    /**
     * This method has to be called to suspend the SDK.
     * This disconnects from all connected devices in an orderly way.
     * This is strongly recommended if the component that calls doInit will exit (Activity and the Servicen on Android).
     */
    public void suspend();

    /**
     * This operation informs the SDK that the SDK closes itself.
     * This method is non-blocking (the SDK deallocates resources that are needed for execution).
     *
     * @see AstSdkListener#appExit
     */
    public void exit(int retCode);

    /**
     * Like {@link #exit(int)}, additionally specifying how the webview cookies are cleaned.
     *
     * @param retCode the return code
     * @param cookieCleaning the cookie cleaning mode
     *
     * @see AstSdkListener#appExit
     */
    public void exit(int retCode, AstCookieCleaning cookieCleaning);

    /**
     * This method is only used to get the protocol channel. The protocol channel allows you to make an HTTP request to send data back to the backend.
     * Via an ID, it is possible to check whether the request conforms the SDK channel. You can see the description of the {@link AstChannel}.
     * The AstSdk HTTP channel is only working in case the user has already activated a token from AST-SDK. The AST SDK HTTP Channel is only allowed to be used
     * in conjuction with the SDK. Please contact sales for an evaluation of this feature if you plan to use it.
     *
     * @return An object implementing the {@link AstChannel}. see for details
     *
     * @see AstChannel
     */
    public AstChannel getAstChannel();

    /**
     * This method is only used to get the macro components. These can be used to implement Macros.
     * Via an ID, it is possible to check whether the request conforms the SDK macro component. You can see the description of the {@link AstMacroSdk}.
     * The AstSdk macros are only working in case the user has already activated a token from AST-SDK and the respective macro is part of the SDK. The AST SDK macros are only allowed to be used
     * in conjuction with the SDK.
     *
     * @return An object implementing the {@link AstMacroSdk}. see for details
     *
     * @see AstMacroSdk
     */
    public AstMacroSdk getMacroSdk();

    /**
     * <p>
     * Sets user id. The user id is the preferred user id and usually the
     * token/connection is activated with this user id.
     * <p>
     * This value is required to be set in case of offline user handling or
     * bulk activation using multiple connections. It is the users
     * responsibility to ensure that this user id fits to the one that
     * the activation code was generated for (usually last name!).
     *
     * @param userId
     *            the user id
     */
    public void doSetUserId(String userId);

    /**
     * This methods starts activation using the given credentials. The result will be returned via {@link AstSdkListener#onActivationEnd}.
     *
     * <p>
     * This operation is only for activation with PAC and Unlock PIN
     *
     * @param deviceType The type of the token to be activated on the specified card or memory reader. See the corresponding enumeration for details. SELRIRA_AST_DEVICE_TYPE_ANY is not allowed.
     * @param password The PAC associated to activate the option. This is not the activation code which could be issued via the print screened QR Code.
     * @param userId The user id for the activation process.
     * @param pin The pin this is the unblock PIN value which will be stored during activation and which will be used by the token as the Unlock PIN.
     *
     * @see AstDeviceType
     * @see AstSdkListener#onActivationEnd
     */
    public void doActivation(AstDeviceType deviceType, char[] password, String userId, char[] pin);

    /**
     * This methods starts activation using the given credentials.
     *
     * @see #doActivation(AstDeviceType, char[], String, char[]).
     *
     * @deprecated use {@link #doActivation(AstDeviceType, char[], String, char[])} instead
     */
    @Deprecated
    public void doActivation(AstDeviceType deviceType, String password, String userId, String pin);

    /**
     * This operation is like the one above but with additional support for offline seeding.
     *
     * @param activationCode encoded activation data.
     * @param idNumber id number associated with the activation process.
     * @param pin pin value the user wants to set for the Unlock PIN.
     * @param seed seed number to initialize atc counter.
     *
     * @see AstDeviceType
     * @see AstSdkListener#onActivationEnd
     *
     */
    public void doActivation(AstDeviceType deviceType, char[] activationCode, String idNumber, char[] pin,
            char[] seed);

    /**
     * This methods starts reactivation using the given credentials. The result will be returned via {@link AstSdkListener#onReActivationEnd}.
     *
     * <p>
     * This operation is only for activate a token with the APP activation code. The Code could be get from the print screen of the QR Code
     *
     * @param activationCode The activation code from the print screen of the QR code.
     * @param userId The user id associated with the activation process.
     * @param pin The pin value the user wants to set for the Unlock PIN.
     *
     * @see AstDeviceType
     * @see AstSdkListener#onReActivationEnd
     *
     */
    public void doReactivation(char[] activationCode, String userId, char[] pin);

    /**
     * This methods starts activation using the given credentials.
     *
     * @see #doReactivation(char[], String, char[]).
     *
     * @deprecated use {@link #doReactivation(char[], String, char[])} instead
     */
    @Deprecated
    public void doReactivation(String activationCode, String userId, String pin);

    /**
     * This function will deactivate tokens for the given user id.
     *
     * Via the {@link AstSdkListener#onDeactivateEnd} method the (chaged) list of user ids will be returned.
     *
     * @param userId user id to be deactivated.
     * @see AstSdkListener#onDeactivateEnd
     *
     */
    public void doDeactivate(String userId);

    /**
     * This function will deactivate tokens.
     *
     * Via the {@link AstSdkListener#onDeactivateEnd} method the (chaged) list of user ids will be returned.
     *
     * @deprecated Use {@link #doDeactivate(String)} instead
     */
    @Deprecated
    public void deactivate();

    /**
     * This operation is used to perform a login operation.
     *
     * @param deviceType           the type of device to use
     * @param pin                  the user's password
     * @param userId               the userId (may be null to use the default user id)
     *
     * @see AstDeviceType for details
     *
     */
    public void doLogin(AstDeviceType deviceType, char[] pin, String userId);

    /**
     * This operation is used to perform a login operation.
     * @deprecated use {@link #doLogin(AstDeviceType, char[], String)} instead
     *
     * @param deviceType           the type of device to use
     * @param pin                  the user's password
     * @param userId               the userId (may be null to use the default user id)
     *
     * @see AstDeviceType for details
     *
     */
    @Deprecated
    public void doLogin(AstDeviceType deviceType, String pin, String userId);

    /**
     * This operation is used to execute changePin operation.
     *
     * @param deviceType The type of the token on which the Pin should be changed.
     * @param confirmationType The kind of confirmation used on the SELRIRA_AST_PIN in the online and/or hardware OTP generating process.
     * @param oldPin The old pin is the pin the user wants changed.
     * @param newPin The new pin is the value the user wants to set as the new pin value.
     *
     * @see AstDeviceType
     * @see AstSdkListener#onPinChangeEnd
     *
     */
    public void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationType, char[] oldPin, char[] newPin);

    /**
     * @deprecated use {@link #doPinChange(AstDeviceType, AstConfirmation, char[], char[])} instead
     */
    @Deprecated
    public void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationType, String oldPin, String newPin);

    /**
     * Requests a pin change on the given device type.
     *
     * @param deviceType The type of the token on which the Pin should be changed.
     *
     * @see AstSdkListener#onPinChangeBegin
     */
    public void doPinChangeRequest(AstDeviceType deviceType);

    /**
     * This operation is used when the pin is needed during a OTP generation process such as in online or hardware OTP generating.
     *
     * @param deviceType The type of the token the user wants to use for that operation.
     * @param confirmationType The kind of confirmation which is used on the SELRIRA_AST_PIN.
     * @param pin The pin of the user
     *
     * @see AstDeviceType
     * @see AstSdkListener#onPinRequiredBegin
     * @see AstSdkListener#onPinRequiredEnd
     *
     */
    public void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationType, char[] pin);

    /**
     * @deprecated use {@link #doPinRequired(AstDeviceType, AstConfirmation, char[])} instead
     */
    @Deprecated
    public void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationType, String pin);

    /**
     * This operation is to perform the convert operation. The confirmation type is always f the confirmation type transaction.
     *
     * @param deviceType The type of the token the user wants to use for that operation.
     * @param confirmationType The kind of confirmation which is used on the SELRIRA_AST_PIN.
     *
     * @see AstDeviceType
     * @see AstSdkListener#onTransactionBlockBegin
     * @see AstSdkListener#onTransactionBegin
     * @see AstSdkListener#onTransactionEnd
     * @see AstSdkListener#onTransactionBlockEnd
     *
     */
    public void doTransaction(AstDeviceType deviceType, AstConfirmation confirmationType, String confirmationText);

    /**
     * This operation is to perform the unblock operation.
     *
     * @param puk The puk is the puk of the user
     * @param newPin The value the user wants to set as the new pin value to unblock the device.
     *
     * @see AstSdkListener#onPinUnblockBegin
     * @see AstSdkListener#onPinUnblockEnd
     *
     */
    public void doPinUnblock(char[] puk, char[] newPin);

    /**
     * @deprecated use {@link #doPinUnblock(char[], char[])} instead
     */
    @Deprecated
    public void doPinUnblock(String puk, String newPin);

    /**
     * This operation is to perform the transport pin change operation.
     *
     * @param tsPin The transport pin.
     * @param newPin The new pin of the user
     *
     * @see AstSdkListener#onTransportPinBegin
     * @see AstSdkListener#onTransportPinEnd
     *
     */
    public void doTransportPin(char[] tsPin, char[] newPin);

    /** @deprecated use #doTransportPin(char[], char[]) instead */
    @Deprecated
    public void doTransportPin(String tsPin, String newPin);

    /**
     * This function triggers the detection of connected HW-Devices.
     * The resulting device name list will returned via a {@link AstSdkListener#onDetectHwDevicesEnd} callback.
     *
     * @see AstSdkListener#onDetectHwDevicesEnd
     *
     */
    public void doDetectHwDevices();

    /**
     * This function triggers the connection process by specifying the HW-device name.
     * The result will be returned via {@link AstSdkListener#onConnectHwDeviceEnd}.
     *
     * @param deviceName A String specifying the name of the card or memory reader the token should be connected to.
     * Per default the SDK will use the first available matching HW-Device.
     * Be aware that new (or removed) devcies have no effect to the list.
     * Call doDetectHwDevices() to search fro new devices.
     *
     * @see AstSdkListener#onConnectHwDeviceEnd
     *
     */
    public void doConnectHwDevice(String deviceName);

    /**
     * This function triggers the disconnection from the most recently connected HW device.
     *
     * @see AstSdkListener#onDisconnectHwDeviceEnd
     *
     */
    public void doDisconnectHwDevice();

    /**
     * This operation informs the SDK that messages from the library should be delivered
     * to the values listener registered.
     *
     * @param listener the listener for receiving the messages.
     *
     * @return the messaging interface
     */
    public AstMessaging doRegisterMessaging(AstMessagingListener listener);

    /**
     * This operation informs the SDK that offline functions from the library should be available for the application.
     *
     * @param listener the listener for receiving the callbacks.
     *
     * @return the offline functions interface
     */
    public AstOfflineFunctions doRegisterOfflineFunctions(AstOfflineFunctionsListener listener);

    /**
     * This operation informs the SDK that the backend must be checked for the availability.
     *
     */
    public void doCheckServerReachable();

    /**
     * This operation informs the SDK that it must be returned the value of a property.
     *
     * @param deviceType The type of the token that the data is stored.
     * @param key The name of the property
     * @param target The parameter to specify from which place the data must be retrieved.
     *
     */
    public void doGetProperty(AstDeviceType deviceType, String key, AstPropertyOwner target);

    /**
     * This operation informs the SDK that it must be returned the value of a property.<p>
     * <p>
     * The operation returns requested property from the client.
     * </p><p>
     * This operation is suitable to delete existing values.
     * To delete a property, it is sufficient to delete the value of the property.
     * <p>
     * It is not required to synchronize a single property explicitly.
     * The property is synchronized automatically during the name.
     * at the next server synchronization.<p>
     * Before the value of a property is set, the property must exist.
     * Otherwise, the SDK creates an "empty" property with name "key" and return the message SELRIRA_AST_STATUS_ERROR_PROPERTY_IS_NOEXIST via the delegate callback.
     *
     * @param deviceType The type of the token that the data is stored.
     *
     */
    public void doGetPropertyRequest(AstDeviceType deviceType);

    /**
     * This operation informs the SDK that it must store a property.
     *
     * <p> If the property does not exist then the SDK created it. From the functoinal perspective, it does not matter whether the property already exists.
     * <br>The target parameter specify from which place the data must be retrieved.
     *
     * @param deviceType The type of the token to store the data.
     * @param key The name of the property
     * @param value The value to store under the key on the token
     * @param type The type that specify the property.
     * @param target <code>SELRIRA_AST_PROPERTY_OWNER_SYSTEM_AUTOSYNCHRON_SERVER</code> - that there must be synchronized with a server.
     * <br><code>SELRIRA_AST_PROPERTY_OWNER_SYSTEM_LOCAL</code> - that the property is intern
     * <br><code>SELRIRA_AST_PROPERTY_OWNER_APP_SYNCHRON_SERVER</code> - that there could be synchronized with user.
     * <br><code>SELRIRA_AST_PROPERTY_OWNER_APP_LOCAL</code> - that if the owner is the app itself
     *
     */
    public void doSetProperty(AstDeviceType deviceType, String key, byte[] value, AstPropertyType type, AstPropertyOwner target, int major, int minor);

    /**
     * This operation informs the SDK that it must be saved a property from the call <code>doSetProperty</code> to the server.
     *
     * <p><br>Server synchronization is only necessary if no value changes.
     * </br> <br>The server synchronization is performed in the foreground and blocking.
     * </br><br>Multiple properties can be synchronized using only one call to this method. Synchronizing performed via one HTTP request first.
     *
     * @param deviceType The type of the token the user wants to use for that operation. In most cases this parameter is ignored by the SDK.
     *
     */
    public void doSetPropertyRequest(AstDeviceType deviceType);

    /**
     * Returns the app config parameter data.
     *
     * @return the app config parameter data
     */
    public byte[] getAppConfigParameterData();

    /**
     * This operation opens a browser based on the index-data given.
     * Additionally cookies are added which allow App-internal authentifaction.
     * Note that this cookie is also available for ALL subsequent opened webviews,
     * until closeWebView is called.
     *
     * @param act               a android activity from which this view is started
     * @param url               the web based ressource
     *
     * @see AstWebViewListener
     *
     */
    public WebView openWebView(Activity act, String url);

    /**
     * This opens a WebView for the given web based ressource. It also allows the
     * developer to specify a Listener implementation in order to get additional
     * information about events on this WebView. For windows specifiing has
     * no influence on the behaviour!
     *
     * @param act               a android activity from which this view is started
     * @param url               the web based ressource
     * @param listener          a listener implementation which is called in case of
     *
     * @return the webview
     *
     * @see AstWebViewListener
     *
     */
    public WebView openWebView(Activity act, String url, AstWebViewListener listener);

    /**
     * Closes all current open WebViews
     *
     */
    public void closeWebViews();

    /**
     * Closes all current open WebViews,
     * also handing over the context parameter to properly handle
     * android's methods
     *
     * @param activity          the activity which opens the webview
     *
     * @see #openWebView
     * @see AstWebViewListener
     *
     */
    public void closeWebView(Activity activity);

    /**
     * This operation get Information from the AstSdk
     *
     * @return The current valid AstInformation Object
     *
     * @see AstSdkListener#onInformationAvailable
     */
    public AstInformation getInformation();

    /**
     * This operation ensure the download of a URL
     *
     * @return InputStream of the opened connection
     */
    public InputStream getHardenedDownload(URL url);

    /** Registers the listener for update events and returns the update interface. */
    public AstUpdate registerUpdate(AstUpdateListener listener);

    /** Registers the listener for keystorage events and returns the keystorage interface. */
    public AstKeystorage registerKeystorage(AstKeystorageListener keystorageListener);

    /** Registers the listener that receives the app log messages. */
    public void registerAppLogging(AstLogListener logListener);

    /**
     * This operation can be performed by the user if the user wants to fetch information (resynchronization data) from the WS
     * in order to start a local resynchronization process.
     */
    public void enableAtcResynchronizationDuringNextLogin();

    /**
     * Enables or disables the cookie sharing between the application and the SDK.
     *
     * @param enable true to enable the cookie sharing
     */
    public void enableCookieSharing(boolean enable);
}
