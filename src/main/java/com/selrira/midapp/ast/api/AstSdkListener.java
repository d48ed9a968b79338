package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.List;

/**
 * All operations called over the APi responding over the abstract listener interface. This Interface is the listener of the My Safe ID Mobility SDK over the AST functions.
 * It handles all callback from the SDK.
 *
 */
public interface AstSdkListener {
    /**
     * Get value of a AST SDK configuration parameter.
     *
     * @param param the parameter for which the value must be returned by getInformation
     * @return value of the requested parameter. Returns null if there is no valid value for requested parameter.
     *
     * @see AstConfigParameter
     */
    public Object getAppConfigParameter(AstConfigParameter param);

    /**
     * This method is for getting the confirmation message from the begin of doTransaction.
     * In some situations the text must by divided among several doTransaction blocks.
     * In this situation you should check if the display still contains the relevant text.
     */
    public void onInfoHardwareTransactionBegin();

    /**
     * This method is for getting the confirmation message from the End of doTransaction.
     */
    public void onInfoHardwareTransactionEnd();

    /**
     * This method is called when a message begins to be shown on the hardware display.
     */
    public void onInfoHardwareDisplayMessageBegin();

    /**
     * This method is called when a message on the hardware display ends.
     */
    public void onInfoHardwareDisplayMessageEnd();

    /**
     * This method is called when a wait dialog should be shown.
     */
    public void onBusyBegin();

    /**
     * This method is called when a wait dialog can be closed.
     */
    public void onBusyEnd();

    /**
     * This method is used business information which was previously send by server via onGenerateOtp or processResponse
     * is available.
     *
     * @param type The type of information from the server. If the server is in maintenance mode
     * it could send information about the current maintenance process. This information
     * could be displayed to the user to share additional information about the process.
     * The type of information define which part of information is available.
     * @param key The key of the information
     * @param value The value of the information
     */
    public void onInformationAvailable(AstContextType type, AstInformationKey key, Object value);

    /**
     * This method is the result of the GetData operation which is used by external application.
     * This operation fetches the different HW data like PAC or the further HW lock connections.
     * This is necessary for updating or for Information purposes.
     *
     * @param deviceType The device type for which the data is available.
     * @param data This is the data in byte array format which was requested by the previous request.
     */
    public void onCertificateDataAvailable(AstDeviceType deviceType, byte[] data);

    /**
     * This method is the result of a preceding doGetProperty application request.
     *
     * <p>If data is available (status "EVERTHING_OK" or "DATA_AVAILABLE"), some additional information will be available.
     * </p><p>
     * It could also be called independently due to a server synchronization.
     *
     * @param deviceType The token for which the condition occurred.
     * @param status The status code of the result of the doGetProperty application request.
     * @param propertyValue The value stored under the property name
     * @param propertyType The type that specify the property.See the description for the enumeration of {@link AstPropertyType}.
     * @param majorVersion The properties are version checked by the server. So can be old property values from other devices updated / transferred to the server.
     * @param minorVersion The properties are version checked by the server. So can be old property values from other devices updated / transferred to the server.
     *
     */
    public void onGetPropertyEnd(AstDeviceType deviceType, AstStatus status, byte[] propertyValue,
            AstPropertyType propertyType, int majorVersion, int minorVersion);

    /**
     * This method is used to trigger a wait screen.
     *
     * @param deviceType The device type
     * @param status The status code of onGetPropertyBegin method.
     *
     */
    public void onGetPropertyBegin(AstDeviceType deviceType, AstStatus status);

    /**
     * This method is called if a property was changed.
     *
     * @param deviceType The token for which the condition occurred.
     * @param status The status code of the result of the SET Property request.
     * @param major The properties are version checked by the server. So can be old property values from other devices updated / transferred to the server.
     * @param minor The properties are version checked by the server. So can be old property values from other devices updated / transferred to the server.
     */
    public void onSetPropertyEnd(AstDeviceType deviceType, AstStatus status, int major, int minor);

    /**
     * This method is called after onSetPropertyBegin when the property was stored on the token.
     *
     * @param deviceType The token for which the condition occurred.
     * @param status The status code of the result of the SET Property request.
     */
    public void onSetPropertyBegin(AstDeviceType deviceType, AstStatus status);

    /**
     * This method is called when a server synchronization is performed after {@link AstSdk#doSetPropertyRequest}.
     *
     * @param propertyName The identifier that specifies a property.
     * @param target Specify from which place the data must be retrieved. It should be
     * one of the following:
     * <br> - SELRIRA_AST_PROPERTY_OWNER_SYSTEM_AUTOSYNCHRON_SERVER - that there must be synchronized with a server.
     * <br> - SELRIRA_AST_PROPERTY_OWNER_SYSTEM_LOCAL - that the property is intern
     * <br> - SELRIRA_AST_PROPERTY_OWNER_APP_SYNCHRON_SERVER - that there could be synchronized with user.
     * <br> - SELRIRA_AST_PROPERTY_OWNER_APP_LOCAL - that if the owner is the app, the property itself
     * @param mode The mode for the synchronization. <br> - <code>SELRIRA_AST_PROPERTY_SYNC_DIRECTION_UP</code>, if property has been transferred to the server <br> - <code>SELRIRA_AST_PROPERTY_SYNC_DIRECTION_DOWN</code>
     * if data from the server has been processed.
     * @param status The status code of the result of the SET Property request.
     */
    public void onPropertySynchronization(String propertyName, AstPropertyOwner target,
            AstPropertySynchronizationDirection mode, AstStatus status);

    /**
     * This method is the callback for a occurred transaction.
     *
     * @param deviceType The token for which the condition occurred.
     * @param confirmationText The text that shall be displayed for confirmation purposes.
     * @param confirmationTextFormat The format of the confirmation text. See the description for the enumeration of <code>SELRIRA_AST_CONFIRMATION</code>.
     */
    public void onTransactionBegin(AstDeviceType deviceType, String confirmationText,
            AstConfirmationType confirmationTextFormat);

    /**
     * This method is the callback for the end of the transaction.
     *
     * @param deviceTyppe The token on which the doTransaction was called
     * @param transactionResultStatus The result of the transaction. See the return value / description for the enumeration of <code>SELRIRA_AST_STATUS</code>.
     */
    public void onTransactionEnd(AstDeviceType deviceTyppe, AstStatus transactionResultStatus);

    /**
     * This method is the callback for the end of the transaction block.
     *
     * @param deviceTyppe The token on which the doTransaction was called
     */
    public void onTransactionBlockEnd(AstDeviceType deviceTyppe);

    /**
     * This method is the callback for the begin of the transaction block.
     *
     * @param deviceTyppe The token on which the doTransaction was called
     * @param maxTransactionItems The inforation about the the maximum number of transactions that can be performed as required
     */
    public void onTransactionBlockBegin(AstDeviceType deviceTyppe, int maxTransactionItems);

    /**
     * This method is the callback for the begin of the activation.
     *
     * @param deviceType The device on which the doActivation was called
     */
    public void onActivationBegin(AstDeviceType deviceType);

    /**
     * This method is the result of the activation process.
     *
     * @param deviceType The device on which the doActivation was called
     * @param result The result of the activation and possible error code. See the return value / description for the enumeration of <code>SELRIRA_AST_STATUS</code>.
     */
    public void onActivationEnd(AstDeviceType deviceType, AstStatus result);

    /**
     * This method is the result of re activation process.
     *
     * @param result The result of the re activation.
     */
    public void onReActivationEnd(AstStatus result);

    /**
     * This method will be called whenever a PIN is required or optional. This event will only be triggered if the token's PIN
     * is/are enabled.
     *
     * @param deviceType The type of the token for which the condition occurred.
     * @param pinType The type of PIN that is requested.
     */
    public void onPinRequiredBegin(AstDeviceType deviceType, AstPinReason pinType);

    /**
     * This returns the status of the pin entered from the user.
     *
     * @param deviceType The device type for which the condition occurred.
     * @param result The result code for the current pin
     * @param numberOfPinTryLeft A numeric value which indicates the numbers of wrong PIN entry.
     * The PIN get locked if all tries used up.
     */
    public void onPinRequiredEnd(AstDeviceType deviceType, AstStatus result, int numberOfPinTryLeft);

    /**
     * This method submit the result code for the pin change operation.
     *
     * @param deviceType The device type for which the condition occurred.
     * @param status Status of pin change operation.
     */
    public void onPinChangeBegin(AstDeviceType deviceType, AstStatus status);

    /**
     * This returns the status of the pin change operation.
     *
     * @param deviceType Type of the device on which the callback is occurs.
     * @param result Status of the pin change operation.
     * @param numberOfPinTryLeft Number of available pin tries left
     */
    public void onPinChangeEnd(AstDeviceType deviceType, AstStatus result, int numberOfPinTryLeft);

    /**
     * This is the callback if the transport pin is needed.
     * This is needed to validate the ATC counter with the TS pin
     *
     * @param reason is the reason why the AST SDK requests the TS pin
     * @see AstCheckPinReason
     */
    public void onTransportPinBegin(AstCheckPinReason reason);

    /**
     *
     * This returns the status of the transport pin operation.
     * It provides the information about the success of the tranport pin operation
     *
     * @param result it is the result status
     */
    public void onTransportPinEnd(AstStatus result);

    /**
     * This action is strongly recommended after the PUK is blocked.
     * will be used to deliver the status if the pin unblock operation.
     */
    public void onPinUnblockBegin();

    /**
     * This is the status if the unblock operation was successful or not.
     *
     * @param result The result of the PIN.
     * @param numberOfPinTries The number of PIN tries.
     */
    public void onPinUnblockEnd(AstStatus result, int numberOfPinTries);

    /**
     * This function will be called by the SDK to notify the application about connection status (connected or disconnected)
     * between the reader/token and the SDK.
     *
     * @param deviceType The device type for which the condition occurred.
     * @param connectionType The connection status of the token under the specified slot.
     *
     * @see AstDeviceType
     * @see AstConnectionState
     *
     */
    public void onDeviceConnection(AstDeviceType deviceType, AstConnectionState connectionType);

    /**
     * This function will be called by the SDK to notify the application about connecting status (connected or disconnected) between the SDK and the backend server.
     *
     * @param deviceType Contains the type of the device for which an attempt to connect with the server has been made.
     * @param connectionStatus The status of the connection of the SDK to the defined server.
     *
     */
    public void onServerConnection(AstDeviceType deviceType, AstConnectionState connectionStatus);

    /**
     * This function will be called by the SDK to notify the application that certain device connection conditions occurred.
     *
     * @param deviceType The device type for which the condition occurred.
     *
     * @param AlertCode The code specifies the message to be displayed to the user. See
     * {@link com.selrira.midapp.ast.api.enums.AstAlertType} for details
     *
     * @param AlertSubCode This value contains more detailed information about the occurence of an alert For example if <code>SELRIRA_AST_ALERT_TYPE_TSANOMALY </code> alert code is returned then
     * the detail will contain add. information. See {@link com.selrira.midapp.ast.api.enums.AstAlertDetailType} for details
     *
     */
    public void onAlert(AstDeviceType deviceType, int AlertCode, int AlertSubCode);

    /**
     * If a token is present the indicator will reflect the token connection status even if a reader/adapter is not present.
     *
     * @param deviceType The Type of the token which the condition occurs.
     * @see AstDeviceType
     * @param ReportCode The value specifies the type of the report message.
     * The implementation of the function depends on usage of the common UI.
     * If the application does not use the UI the SDK itself displays the message through the display provided in the adapter/reader or does nothing if the adapter/reader has no display capabilities.
     * If the application's UI is activated then this information needs to be handled by the application
     * See {@link com.selrira.midapp.ast.api.enums.AstReportType} for details
     *
     */
    public void onReport(AstDeviceType deviceType, int ReportCode);

    /**
     * This function will be called by the SDK when the reader is replaced to notify that the token is not accessible for a moment.
     *
     * @param deviceType This value specifies the type of the Device like Mobile, BTM, USB or NFC
     * @param message This parameter will contain the message which must be displayed to the user
     * as a info or warning string.If the string null, then appropriate messages will be prompt through the common UI.
     * If the parameter contains question mark "?" then an appropriate confirmation dialog must be provided to be support the displayMessage.
     * If the DisplayMessage confirmation (ok) is called, then the TokenOperation call returns with status
     * @param messageType This value specifies the type of the message like simple info, warning or confirmation
     *
     * @see AstMessageType
     *
     */
    public void onDisplayMessage(AstDeviceType deviceType, String message, AstMessageType messageType);

    /**
     * This function will be called by the SDK before the scan of the connected reader is started.
     *
     * As a parameter a list with found users are provided.
     *
     * @param userId User id's loaded from the connected reader.
     *
     * If the server activation is not done yet, the list will be empty.
     *
     */
    public void onLoginBegin(AstDeviceType deviceType, List<String> userId);

    /**
     * This function will be called by the SDK to notify the application about the token's status
     * after a token operation is called
     *
     * @param deviceType The type of device for which the status relates.
     * @param result The result status of the login.
     * @param userId the user id for which the call was made
     * @param userName the user name (realName) assigned to the token.
     * This could be the empty string if the token is not yet activated
     * @param numberOfWrongPin The numer of PIN tries left before the PIN get locked
     * @param atcValue This is the number of the of ATC values stored
     *
     * @see AstDeviceType
     * @see AstStatus
     *
     */
    public void onLoginEnd(AstDeviceType deviceType, AstStatus result, String userId, String userName,
            int numberOfWrongPin, int atcValue);

    /**
     * This method is called by the SDK at the end of a deactivation.
     *
     * @see AstStatus for details.
     *
     * @param result The result of the deactivation.
     * @param userIds The list of user ids.
     */
    public void onDeactivateEnd(AstStatus result, List<String> userIds);

    /**
     * This method is called by the SDK for each HW device that was detected on the specified device.
     *
     * As a parameter a list with all available hardware tokens provided.
     *
     * @param result associated value hold the device information about the hw tokens
     * @param deviceList the list of detected devices
     *
     * @see AstStatus for details
     *
     */
    public void onDetectHwDevicesEnd(AstStatus result, List<String> deviceList);

    /**
     * This method is called by the SDK at the end of connecting to the hardware device.
     *
     * @param result The result of the connect operation.
     *
     * @see AstStatus
     *
     */
    public void onConnectHwDeviceEnd(AstStatus result);

    /**
     * This method is called by the SDK at the end of disconnecting from the hardware device.
     *
     * @param result The result of the disconnect operation.
     *
     * @see AstStatus
     *
     */
    public void onDisconnectHwDeviceEnd(AstStatus result);

    /**
     * This method is called by the SDK when SDK has terminated and this may optionally causes the application to terminate.
     *
     * @param exitCode The code specifies what to do. If this params is '0', then just the stop callback method is called.
     *
     */
    public void appExit(int exitCode);

    /**
     * This method is called at the end of the messaging registration.
     *
     * @param status Status of the operation.
     */
    public void onRegisterMessagingEnd(AstStatus status);

    /**
     * This method is called at the end of the offline functions registration.
     *
     * @param status Status of the operation.
     */
    public void onRegisterOfflineFunctionsEnd(AstStatus status);

    /**
     * This method is called at the end of the set user id operation.
     *
     * @param status Status of the operation.
     */
    public void onSetUserIdEnd(AstStatus status);

    /**
     * This function will be called by the SDK to notify the application that a certain url was blocked.
     *
     *
     * @param url the blocked url
     * @param status the reason why this url was blocked
     */
    public void onUrlBlocked(String url, AstUrlBlockedReason status);
}
