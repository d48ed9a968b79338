/*
 * Passes every SDK and update callback on unchanged, so a subclass can override only the callbacks
 * it wants to intercept and inherit plain forwarding for the rest. Most calls go to the wrapped
 * SDK listener. onOpenInfoUrlEnd, onUpdateBegin and onUpdateInformationAvailable go to a separate
 * update listener instead. That update listener is set only by the two-argument constructor with a
 * non-null argument, so those three callbacks need it; with the other constructor the field stays
 * null. No callback here adds state, checks order or changes its arguments.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstUpdateListener;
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
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.List;

public abstract class SdkListenerForwarder implements AstSdkListener, AstUpdateListener {

    /**
     * Protected so subclasses can call the delegate themselves after handling a callback; each
     * constructor sets it once.
     */
    protected final AstSdkListener listener;

    /**
     * Stays null unless the two-argument constructor gets a non-null argument; only the three
     * update callbacks read it.
     */
    private AstUpdateListener updateListener;

    protected SdkListenerForwarder(final AstSdkListener listener) {
        this.listener = listener;
    }

    protected SdkListenerForwarder(final AstSdkListener listener, final LoggingUpdateListener updateListener) {
        this.listener = listener;
        if (updateListener != null) {
            // Stores what getOriginalListener returns rather than the given object, so update
            // callbacks go to that listener and not back through the argument.
            this.updateListener = updateListener.getOriginalListener();
        }
    }

    /**
     * Forwarding is a direct call on the caller's thread, and an exception thrown by the delegate
     * reaches the SDK caller unchanged.
     */
    @Override
    public void appExit(int i) {
        listener.appExit(i);
    }

    /**
     * The only callback here with a result; the delegate's value, null included, is returned
     * unchanged.
     */
    @Override
    public Object getAppConfigParameter(AstConfigParameter astConfigParameter) {
        return listener.getAppConfigParameter(astConfigParameter);
    }

    /**
     * Begin and End callbacks are forwarded separately; nothing here pairs them or checks that End
     * follows Begin.
     */
    @Override
    public void onActivationBegin(AstDeviceType astDeviceType) {
        listener.onActivationBegin(astDeviceType);
    }

    @Override
    public void onActivationEnd(AstDeviceType astDeviceType, AstStatus astStatus) {
        listener.onActivationEnd(astDeviceType, astStatus);
    }

    /**
     * Both int arguments keep their order, and this class reads neither.
     */
    @Override
    public void onAlert(AstDeviceType astDeviceType, int i, int i1) {
        listener.onAlert(astDeviceType, i, i1);
    }

    @Override
    public void onBusyBegin() {
        listener.onBusyBegin();
    }

    @Override
    public void onBusyEnd() {
        listener.onBusyEnd();
    }

    /**
     * The byte array goes on as the same reference, so the delegate and the SDK share it.
     */
    @Override
    public void onCertificateDataAvailable(AstDeviceType astDeviceType, byte[] bytes) {
        listener.onCertificateDataAvailable(astDeviceType, bytes);
    }

    @Override
    public void onConnectHwDeviceEnd(AstStatus astStatus) {
        listener.onConnectHwDeviceEnd(astStatus);
    }

    /**
     * The list is passed on as the same instance, not copied.
     */
    @Override
    public void onDeactivateEnd(AstStatus astStatus, List<String> list) {
        listener.onDeactivateEnd(astStatus, list);
    }

    @Override
    public void onDetectHwDevicesEnd(AstStatus astStatus, List<String> list) {
        listener.onDetectHwDevicesEnd(astStatus, list);
    }

    @Override
    public void onDeviceConnection(AstDeviceType astDeviceType, AstConnectionState astConnectionState) {
        listener.onDeviceConnection(astDeviceType, astConnectionState);
    }

    @Override
    public void onDisconnectHwDeviceEnd(AstStatus astStatus) {
        listener.onDisconnectHwDeviceEnd(astStatus);
    }

    @Override
    public void onDisplayMessage(AstDeviceType astDeviceType, String s, AstMessageType astMessageType) {
        listener.onDisplayMessage(astDeviceType, s, astMessageType);
    }

    @Override
    public void onGetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        listener.onGetPropertyBegin(astDeviceType, astStatus);
    }

    /**
     * All six arguments are passed in the same order, including the byte array reference.
     */
    @Override
    public void onGetPropertyEnd(AstDeviceType astDeviceType, AstStatus astStatus, byte[] bytes, AstPropertyType astPropertyType, int i, int i1) {
        listener.onGetPropertyEnd(astDeviceType, astStatus, bytes, astPropertyType, i, i1);
    }

    @Override
    public void onInfoHardwareDisplayMessageBegin() {
        listener.onInfoHardwareDisplayMessageBegin();
    }

    @Override
    public void onInfoHardwareDisplayMessageEnd() {
        listener.onInfoHardwareDisplayMessageEnd();
    }

    @Override
    public void onInfoHardwareTransactionBegin() {
        listener.onInfoHardwareTransactionBegin();
    }

    @Override
    public void onInfoHardwareTransactionEnd() {
        listener.onInfoHardwareTransactionEnd();
    }

    @Override
    public void onInformationAvailable(AstContextType astContextType, AstInformationKey astInformationKey, Object o) {
        listener.onInformationAvailable(astContextType, astInformationKey, o);
    }

    @Override
    public void onLoginBegin(AstDeviceType astDeviceType, List<String> list) {
        listener.onLoginBegin(astDeviceType, list);
    }

    /**
     * The two strings and two ints are forwarded in order without any checks.
     */
    @Override
    public void onLoginEnd(AstDeviceType astDeviceType, AstStatus astStatus, String s, String s1, int i, int i1) {
        listener.onLoginEnd(astDeviceType, astStatus, s, s1, i, i1);
    }

    /**
     * Routed to the update listener, not the SDK listener. This needs the update listener from the
     * two-argument constructor; if that field is null, this call throws NullPointerException.
     */
    @Override
    public void onOpenInfoUrlEnd(AstDeviceType astDeviceType, AstUpdateStatus astUpdateStatus) {
        updateListener.onOpenInfoUrlEnd(astDeviceType, astUpdateStatus);
    }

    @Override
    public void onPinChangeBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        listener.onPinChangeBegin(astDeviceType, astStatus);
    }

    @Override
    public void onPinChangeEnd(AstDeviceType astDeviceType, AstStatus astStatus, int i) {
        listener.onPinChangeEnd(astDeviceType, astStatus, i);
    }

    @Override
    public void onPinRequiredBegin(AstDeviceType astDeviceType, AstPinReason astPinReason) {
        listener.onPinRequiredBegin(astDeviceType, astPinReason);
    }

    @Override
    public void onPinRequiredEnd(AstDeviceType astDeviceType, AstStatus astStatus, int i) {
        listener.onPinRequiredEnd(astDeviceType, astStatus, i);
    }

    /**
     * Callbacks with no arguments still go through, so a subclass can observe them by overriding.
     */
    @Override
    public void onPinUnblockBegin() {
        listener.onPinUnblockBegin();
    }

    @Override
    public void onPinUnblockEnd(AstStatus astStatus, int i) {
        listener.onPinUnblockEnd(astStatus, i);
    }

    /**
     * The property name, owner, direction and status go on in declaration order.
     */
    @Override
    public void onPropertySynchronization(String s, AstPropertyOwner astPropertyOwner, AstPropertySynchronizationDirection astPropertySynchronizationDirection, AstStatus astStatus) {
        listener.onPropertySynchronization(s, astPropertyOwner, astPropertySynchronizationDirection, astStatus);
    }

    @Override
    public void onReActivationEnd(AstStatus astStatus) {
        listener.onReActivationEnd(astStatus);
    }

    @Override
    public void onRegisterMessagingEnd(AstStatus astStatus) {
        listener.onRegisterMessagingEnd(astStatus);
    }

    @Override
    public void onRegisterOfflineFunctionsEnd(AstStatus astStatus) {
        listener.onRegisterOfflineFunctionsEnd(astStatus);
    }

    /**
     * The int report value passes through unchanged.
     */
    @Override
    public void onReport(AstDeviceType astDeviceType, int i) {
        listener.onReport(astDeviceType, i);
    }

    @Override
    public void onServerConnection(AstDeviceType astDeviceType, AstConnectionState astConnectionState) {
        listener.onServerConnection(astDeviceType, astConnectionState);
    }

    /**
     * The set-property Begin and End pair is forwarded the same way as the get-property pair.
     */
    @Override
    public void onSetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        listener.onSetPropertyBegin(astDeviceType, astStatus);
    }

    @Override
    public void onSetPropertyEnd(AstDeviceType astDeviceType, AstStatus astStatus, int i, int i1) {
        listener.onSetPropertyEnd(astDeviceType, astStatus, i, i1);
    }

    @Override
    public void onSetUserIdEnd(AstStatus astStatus) {
        listener.onSetUserIdEnd(astStatus);
    }

    @Override
    public void onTransactionBegin(AstDeviceType astDeviceType, String s, AstConfirmationType astConfirmationType) {
        listener.onTransactionBegin(astDeviceType, s, astConfirmationType);
    }

    @Override
    public void onTransactionBlockBegin(AstDeviceType astDeviceType, int i) {
        listener.onTransactionBlockBegin(astDeviceType, i);
    }

    @Override
    public void onTransactionBlockEnd(AstDeviceType astDeviceType) {
        listener.onTransactionBlockEnd(astDeviceType);
    }

    @Override
    public void onTransactionEnd(AstDeviceType astDeviceType, AstStatus astStatus) {
        listener.onTransactionEnd(astDeviceType, astStatus);
    }

    @Override
    public void onTransportPinBegin(AstCheckPinReason astCheckPinReason) {
        listener.onTransportPinBegin(astCheckPinReason);
    }

    @Override
    public void onTransportPinEnd(AstStatus astStatus) {
        listener.onTransportPinEnd(astStatus);
    }

    /**
     * Another update-listener route, with the same precondition as onOpenInfoUrlEnd.
     */
    @Override
    public void onUpdateBegin(AstDeviceType astDeviceType, AstUpdateStatus astUpdateStatus) {
        updateListener.onUpdateBegin(astDeviceType, astUpdateStatus);
    }

    /**
     * The last of the three update-listener routes; all six arguments keep their order.
     */
    @Override
    public void onUpdateInformationAvailable(AstDeviceType astDeviceType, AstStatus astStatus, String s, String s1, AstUpdateType astUpdateType, int i) {
        updateListener.onUpdateInformationAvailable(astDeviceType, astStatus, s, s1, astUpdateType, i);
    }

    /**
     * Goes back to the SDK listener, so URL-blocked reports are not treated as update events here.
     */
    @Override
    public void onUrlBlocked(String s, AstUrlBlockedReason astUrlBlockedReason) {
        listener.onUrlBlocked(s, astUrlBlockedReason);
    }

}
