package app.activation;

import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches the update callbacks of the SDK to the application's {@link AstUpdateListener}.
 */
public class UpdateDispatcher {

    /** Log tag. */
    private static final String logTag = Logger.tagOf(UpdateDispatcher.class);

    /**
     * static methods may be invoked by JNI. So {@link AstUpdateListener} is hold by a static
     * member.<br>
     */
    static AstUpdateListener listener;

    /**
     * Container for a pending {@link AstDeviceType#MIDENTITY} update information record.
     */
    static UpdateInfo pendingMidentity = null;

    /**
     * Container for a pending non- {@link AstDeviceType#MIDENTITY} update information record.
     */
    static UpdateInfo pendingOther = null;

    /**
     * The constructor overwrites the static listener, so the newest instance's listener receives
     * every callback, including those for earlier instances.
     */
    public UpdateDispatcher(AstUpdateListener update) {
        listener = update;
    }

    /**
     * If the SDK reports -1, fetches the update results from it and passes them to all three
     * callbacks.
     */
    public static void dispatchPending() {
        SdkInterface sdk = new SdkInterface();
        // Only -1 proceeds; any other value returns without reading results.
        if (sdk.nb_15() != -1) {
            return;
        }

        // The casts need at least six elements in the order dispatchUpdateInformation takes them.
        // A shorter array, a null element or another type throws here, outside the callbacks'
        // catch blocks.
        Object[] args = sdk.nb_12(0L);

        // Elements 0 and 1 feed all three callbacks, always in the order begin, open-info-url end,
        // then update information.
        UpdateBeginCallback.dispatchUpdateBegin(Integer.valueOf((Integer) args[0]),
                Integer.valueOf((Integer) args[1]));

        OpenInfoUrlCallback.dispatchOpenInfoUrlEnd(Integer.valueOf((Integer) args[0]),
                Integer.valueOf((Integer) args[1]));

        UpdateInformationCallback.dispatchUpdateInformation(Integer.valueOf((Integer) args[0]),
                Integer.valueOf((Integer) args[1]), (String) args[2], (String) args[3],
                Integer.valueOf((Integer) args[4]), Integer.valueOf((Integer) args[5]));
    }

    /**
     * If an update record is pending for the device type, it is passed to the listener and
     * cleared. Otherwise an empty record is set as pending, so that the next update information
     * for this device type is passed on at once.
     * 
     * @param deviceType
     *            which toggles its update record.
     */
    public static void toggleUpdateRecord(AstDeviceType deviceType) {
        Logger.LOG.beginEntry(logTag).append(10664).append(deviceType).appendNewline();

        // MIDENTITY has its own slot; every other device type, including null, shares
        // pendingOther.
        if (deviceType == AstDeviceType.MIDENTITY) {
            if (null != pendingMidentity) {
                notifyUpdate(pendingMidentity);
                pendingMidentity = null;
                return;
            }
            // An empty record marks that the next information for this device type is delivered at
            // once; dispatchUpdateInformation fills it through assign. Two toggles in a row
            // deliver an empty record.
            pendingMidentity = new UpdateInfo();
            return;
        }
        if (null != pendingOther) {
            notifyUpdate(pendingOther);
            pendingOther = null;
            return;
        }
        pendingOther = new UpdateInfo();
    }

    /**
     * 
     * Calls {@link AstUpdateListener#onUpdateInformationAvailable(AstDeviceType, AstStatus, String,
     * String, AstUpdateType, int)} of updateListener .
     * 
     * @param update
     *            An {@link UpdateInfo} that holds information about the registration
     *            status for update methods.
     */
    private static void notifyUpdate(UpdateInfo update) {
        // Callers clear the slot either way, so a record that arrives while no listener is set is
        // logged and lost.
        if (null != listener) {
            Logger.LOG.beginEntry(logTag).append(10665).appendText(update.toString()).append(10666)
                    .appendNewline();

            listener.onUpdateInformationAvailable(update.deviceType, update.status,
                    update.title, update.detail,
                    update.updateType, update.code);
        } else
            Logger.LOG.beginEntry(logTag).append(10667).appendNewline();
    }

    /** Collects the method signatures of the callback classes. */
    public static Object[][] getCallbackClasses() {
        // The order here fixes the order of the returned array: begin, open-info-url, then update
        // information.
        List<Object[]> callbackMethods = new ArrayList<Object[]>();

        callbackMethods.add(JniSupport.getMethodSignatures(UpdateBeginCallback.class));
        callbackMethods.add(JniSupport.getMethodSignatures(OpenInfoUrlCallback.class));
        callbackMethods.add(JniSupport.getMethodSignatures(UpdateInformationCallback.class));

        // toArray fills the presized array in place.
        Object[][] callbackClasses = new Object[callbackMethods.size()][];
        callbackMethods.toArray(callbackClasses);

        return callbackClasses;
    }

    /**
     * Update OpenInfoUrlEnd callback.
     * <p>
     * Is retrieved if a result is availed for update.doOpenInfoUrl(DeviceType deviceType).
     * 
     * @see AstUpdateListener#onOpenInfoUrlEnd(AstDeviceType, AstUpdateStatus)
     */
    public static class OpenInfoUrlCallback {

        /**
         * Called as soon as the result list is available. <b>This method is invoked by the JNI
         * layer.</b>
         * 
         * @param jDeviceType
         *            it the corresponding device
         * @param jStatus
         *            holding user update environment state
         */
        public static void dispatchOpenInfoUrlEnd(int jDeviceType, int jStatus) {
            // Every Throwable, including a NullPointerException from an unset listener, is caught
            // so nothing propagates into the JNI caller; an alert is raised instead.
            try {
                AstDeviceType deviceType = AstDeviceType.find(jDeviceType);
                AstUpdateStatus status = AstUpdateStatus.find(jStatus);

                Logger.LOG.beginEntry(logTag).append(10656).append(deviceType).append(10657)
                        .append(status).append(10658).appendNewline();
                listener.onOpenInfoUrlEnd(deviceType, status);
            } catch (Throwable x) {
                Logger.LOG.beginEntry(logTag).append(10659).append(x).append(10660).appendNewline();
                // raise an Alert Indication to the app
                new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
                        ErrorSource.JNI_UPDATE_LISTENER.getCode(),
                        UpdateExceptionCode.UNCHECKED_EXCEPTION_ON_OPEN_INFO_URL_END.code);
            }
        }
    }

    /**
     * Update getUpdateInformation callback.
     * 
     * @see AstUpdateListener#onUpdateInformationAvailable(AstDeviceType, AstStatus, String,
     *      String, AstUpdateType, int)
     */
    public static class UpdateInformationCallback {

        /**
         * Called as soon as the result list is available.
         * <p>
         * <b>This method is invoked by the JNI layer.</b>
         * <p>
         * {@link UpdateDispatcher} internally stores two variants of the last information
         * record. Each device type has its pending update information cache. Thus a pending call of
         * updateInformation can be cached for {@link AstDeviceType#MIDENTITY} and for other devices.
         * One of the two cached update information record will be dispatched by the next call of
         * {@link UpdateDispatcher#toggleUpdateRecord(AstDeviceType)}.
         * 
         * @param deviceType
         *            the update information is valid for.
         * @param status
         *            holding general informations about the update state of the device.
         * @param title
         *            of an update or informational message
         * @param detail
         *            of an update or informational message
         * @param updateType
         *            determines the other fields
         * @param code
         *            code of the update information
         * @see UpdateDispatcher#notifyUpdate(UpdateInfo)
         * @see UpdateDispatcher#toggleUpdateRecord(AstDeviceType)
         */
        public static void dispatchUpdateInformation(int deviceType, int status, String title, String detail,
                                                     int updateType, int code) {
            try {
                AstDeviceType device = AstDeviceType.find(deviceType);

                Logger.LOG.beginEntry(logTag).append(10661)
                        .append(device).appendNewline();

                // A non-null slot means either a toggle or an earlier information record is
                // waiting. In both cases this record overwrites it and is delivered at once.
                if (device == AstDeviceType.MIDENTITY) {
                    if (null != pendingMidentity) {
                        pendingMidentity.assign(AstDeviceType.find(deviceType), AstStatus.find(status),
                                AstUpdateType.find(updateType), title, detail, code);
                        notifyUpdate(pendingMidentity);
                        pendingMidentity = null;
                        return;
                    }

                    // With no waiting slot, the record is held until the next toggle or the next
                    // information for this device group.
                    pendingMidentity = new UpdateInfo(AstDeviceType.find(deviceType), AstStatus.find(status),
                            AstUpdateType.find(updateType), title, detail, code);
                    return;
                }

                // All non-MIDENTITY device types share this slot, so a record for one of them can
                // be delivered by a toggle for another.
                if (null != pendingOther) {
                    pendingOther.assign(AstDeviceType.find(deviceType), AstStatus.find(status),
                            AstUpdateType.find(updateType), title, detail, code);
                    notifyUpdate(pendingOther);
                    pendingOther = null;
                    return;
                }

                pendingOther = new UpdateInfo(AstDeviceType.find(deviceType), AstStatus.find(status),
                        AstUpdateType.find(updateType), title, detail, code);

            } catch (Throwable x) {
                // Same containment as in dispatchOpenInfoUrlEnd, with the alert code of this
                // callback.
                Logger.LOG.beginEntry(logTag).append(10662).append(x)
                        .append(10663).appendNewline();
                // raise an Alert Indication to the app
                new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
                        ErrorSource.JNI_UPDATE_LISTENER.getCode(),
                        UpdateExceptionCode.UNCHECKED_EXCEPTION_ON_UPDATE_INFORMATION_AVAILABLE.code);
            }
        }
    }

    /**
     * update Begin callback.
     * 
     * @see AstUpdateListener#onUpdateBegin(AstDeviceType, AstUpdateStatus)
     */
    public static class UpdateBeginCallback {

        /**
         * Called after a corresponding startUpdate() method is called.
         * 
         * <b>This method is invoked by the JNI layer.</b>
         * 
         * @param jDeviceType
         *            the doStartUpdate refers to.
         * @param jStatus
         *            of content to be updated.
         */
        public static void dispatchUpdateBegin(int jDeviceType, int jStatus) {
            // Same containment as the other callbacks; an unset listener ends up as an alert.
            try {
                AstDeviceType deviceType = AstDeviceType.find(jDeviceType);
                AstUpdateStatus status = AstUpdateStatus.find(jStatus);

                Logger.LOG.beginEntry(logTag).append(10651).append(deviceType)
                .append(10652).append(status).append(10653).appendNewline();
                listener.onUpdateBegin(deviceType, status);
            } catch (Throwable x) {
                Logger.LOG.beginEntry(logTag).append(10654).append(x).append(10655).appendNewline();
                // raise an Alert Indication to the app
                new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
                        ErrorSource.JNI_UPDATE_LISTENER.getCode(),
                        UpdateExceptionCode.UNCHECKED_EXCEPTION_ON_UPDATE_BEGIN.code);
            }
        }
    }

}
