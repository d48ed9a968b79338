/*
 * Exposes Bluetooth device operations as static bridge classes that all share one connection held
 * in api, which a DeviceBridge constructor must set before any bridge runs. Each bridge forwards
 * one call to that connection and turns any Throwable into a log entry with its own number, an SDK
 * alert carrying its own error code, and a fallback value, so callers get no exception. initDevice
 * chains the bridges through one array slot, and getDescriptors lists the same classes in the same
 * order for JniSupport.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceBridge {
    /**
     * Static, so every bridge and every DeviceBridge instance use the connection passed to the
     * most recent constructor call.
     */
    static BluetoothConnection api;
    private static final String logTag = Logger.tagOf(DeviceBridge.class);

    /**
     * Assigning through this still writes the static field. Until an instance is built, api stays
     * null, and each bridge lands in its catch branch and returns its fallback.
     */
    public DeviceBridge(BluetoothConnection api) {
        this.api = api;
    }

    // Runs every bridge once, in sequence, and only when the SDK reports -1.
    public static void initDevice() {
        SdkInterface si = new SdkInterface();
        if (si.nb_15() != -1) {
            return;
        }

        si.nb_12(0L);
        // Each following call overwrites os[0], so a bridge receives the previous bridge's result:
        // connectHwDevice gets the first detected entry cast to String, and sendAsmData gets the
        // bytes returned by getSerialNumber.
        Object[] os = HwDeviceDetector.detectHwDevices();
        // The int from connectHwDevice is boxed into the Object slot, and the next line replaces
        // it without reading it.
        os[0] = HwDeviceConnector.connectHwDevice((String)os[0]);
        os[0] = DeviceNameReader.getDeviceName();
        os[0] = FwVersionReader.getFwVersion();
        os[0] = BtFwVersionReader.getBtFwVersion();
        os[0] = SerialNumberReader.getSerialNumber();
        os[0] = AsmDataSender.sendAsmData((byte[])os[0]);

        // shutdown and measureBattery return nothing, so they leave os[0] untouched.
        DeviceShutdown.shutdown();
        os[0] = BtConnectionChecker.isBtDeviceConnected();
        BatteryMeasurer.measureBattery();
        DeviceNameWriter.setDeviceName((String)os[0]);
    }

    /**
     * Every alert uses the same device type key and error source, so only the per-bridge code
     * shows which call failed.
     */
    static void showAlert(int code) {
        new SdkInterface().doAlert(AstDeviceType.MIDENTITY.getKey(), ErrorSource.JNI_BT_DEVICE.getCode(), code);
    }

    // One JniSupport entry per bridge class.
    public static Object[][] getDescriptors() {
        List list = new ArrayList();
        list.add(JniSupport.getMethodSignatures(HwDeviceDetector.class));
        list.add(JniSupport.getMethodSignatures(HwDeviceConnector.class));
        list.add(JniSupport.getMethodSignatures(DeviceNameReader.class));
        list.add(JniSupport.getMethodSignatures(FwVersionReader.class));
        list.add(JniSupport.getMethodSignatures(BtFwVersionReader.class));
        list.add(JniSupport.getMethodSignatures(SerialNumberReader.class));
        list.add(JniSupport.getMethodSignatures(AsmDataSender.class));
        list.add(JniSupport.getMethodSignatures(DeviceShutdown.class));
        list.add(JniSupport.getMethodSignatures(BtConnectionChecker.class));
        list.add(JniSupport.getMethodSignatures(BatteryMeasurer.class));
        list.add(JniSupport.getMethodSignatures(DeviceNameWriter.class));
        // The array is sized to the list, so toArray fills it in place, and the rows keep the add
        // order above, which matches the call order in initDevice.
        Object[][] os = new Object[list.size()][];
        list.toArray(os);
        return os;
    }

    /**
     * Returns the connection's discovered devices, or null after logging 10422 and alerting. Log
     * numbers run from 10422 to 10432 across the bridges in declaration order.
     */
    public static class HwDeviceDetector {
        public static Object[] detectHwDevices() {
            try {
                return api.getDiscoveredDevices();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10422)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_START_DETECT_HW_DEVICES.code);
                return null;
            }
        }
    }

    /**
     * Returns api.connect's result, or -1 if the call throws.
     */
    public static class HwDeviceConnector {
        public static int connectHwDevice(String devId) {
            try {
                return api.connect(devId);
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10423)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_START_CONNECT_HW_DEVICE.code);
                return -1;
            }
        }
    }

    /**
     * Returns the bytes from readDeviceId unchanged, or null if the read throws.
     */
    public static class DeviceNameReader {
        public static byte[] getDeviceName() {
            try {
                return api.readDeviceId();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10424)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_GET_DEVICE_NAME.code);
                return null;
            }
        }
    }

    /**
     * Returns the bytes from readConfig unchanged, or null after logging 10425 and alerting.
     */
    public static class FwVersionReader {
        public static byte[] getFwVersion() {
            try {
                return api.readConfig();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10425)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_GET_FW_VERSION.code);
                return null;
            }
        }
    }

    /**
     * Returns the bytes from readKeyInfo unchanged, or null after logging 10426 and alerting.
     */
    public static class BtFwVersionReader {
        public static byte[] getBtFwVersion() {
            try {
                return api.readKeyInfo();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10426)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_GET_BT_FW_VERSION.code);
                return null;
            }
        }
    }

    /**
     * Returns the bytes from readStatus unchanged, or null after logging 10427 and alerting.
     */
    public static class SerialNumberReader {
        public static byte[] getSerialNumber() {
            try {
                return api.readStatus();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10427)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_GET_SERIAL_NUMBER.code);
                return null;
            }
        }
    }

    /**
     * Passes asmCmd as it is to transceive and returns the reply, or null if the exchange throws.
     */
    public static class AsmDataSender {
        public static byte[] sendAsmData(byte[] asmCmd) {
            try {
                return api.transceive(asmCmd);
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10428)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_SEND_ASM_DATA_TO_DEVICE.code);
                return null;
            }
        }
    }

    /**
     * Has no fallback value, so a failed disconnect only logs 10429 and raises the alert.
     */
    public static class DeviceShutdown {
        public static void shutdown() {
            try {
                api.disconnect();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10429)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_SHUTDOWN.code);
            }
        }
    }

    /**
     * false comes back both when isConnected reports false and when the check throws. Only the
     * alert marks the second case.
     */
    public static class BtConnectionChecker {
        public static boolean isBtDeviceConnected() {
            try {
                return api.isConnected();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10430)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_IS_BT_DEVICE_CONNECTED.code);
                return false;
            }
        }
    }

    /**
     * Calls sendSimpleCommand with no argument and returns nothing; failures log 10431 and alert.
     */
    public static class BatteryMeasurer {
        public static void measureBattery() {
            try {
                api.sendSimpleCommand();
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10431)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_DO_BATTERY_MEASUREMENT.code);
            }
        }
    }

    /**
     * aliasName goes to setDeviceName unchecked; failures log 10432 and alert.
     */
    public static class DeviceNameWriter {
        public static void setDeviceName(String aliasName) {
            try {
                api.setDeviceName(aliasName);
            } catch (Throwable t) {
                Logger.LOG.beginEntry(logTag)
                        .append(10432)
                        .append(t)
                        .appendNewline();
                showAlert(ErrorCode.UNCHECKED_EXCEPTION_DO_SET_DEVICE_NAME.code);
            }
        }
    }
}
