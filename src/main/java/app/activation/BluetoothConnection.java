/*
 * Manages a Bluetooth link to a bonded device whose name passes isMidentityDevice. It registers
 * broadcast receivers, powers the adapter through BluetoothController, discovers and connects to
 * the device, and then exchanges framed, cipher-wrapped commands over BluetoothChannel. Public
 * calls run initialize lazily while state is UNINITIALIZED, so connect or getDiscoveredDevices
 * must come before transceive or the read methods. The receivers run on broadcast delivery and
 * wake blocked callers through the shared lock/condition pairs, while the fair commandLock
 * serialises connect, discovery, transceive and disconnect. Failures are reported through
 * SdkInterface alerts and a -1 or null return rather than being thrown.
 */
package app.activation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothConnection {
    private static final String logTag = Logger.tagOf(BluetoothConnection.class);

    private AstSdkFacade facade;
    private SdkInterface sdk;
    /**
     * Static, so every instance shares it. It is assigned in initialize from the transport and is
     * used by the receivers, stopDiscovery and the discovery and connect paths.
     */
    private static BluetoothAdapter adapter;

    // signalled when the adapter reports STATE_ON
    static ReentrantLock powerOnLock = new ReentrantLock();
    static Condition powerOnCondition = powerOnLock.newCondition();

    // signalled when the adapter reports STATE_OFF
    static ReentrantLock powerOffLock = new ReentrantLock();
    static Condition powerOffCondition = powerOffLock.newCondition();

    /**
     * Current lifecycle phase. It is written only through setState, but transceive, disconnect and
     * isConnected read it without taking the setState monitor or commandLock.
     */
    private ConnectionState state;
    private BluetoothController transport;
    private BluetoothChannel channel;
    private CryptoChannel cipher;
    private BlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<byte[]>();
    /**
     * Holds the names of bonded devices seen during the current discovery.
     * ACTION_DISCOVERY_STARTED clears it, deviceReceiver's ACTION_FOUND branch fills it, and
     * getDiscoveredDevices returns it. Because it is a set, a device reported twice counts once,
     * which keeps the size comparison that cancels discovery accurate.
     */
    private Set<String> discoveredNames = new HashSet<String>();

    /**
     * Signalled when a discovery starts and by disconnect. The receiver also holds this lock while
     * it clears discoveredNames.
     */
    final ReentrantLock discoveryLock = new ReentrantLock();
    final Condition discoveryCondition = discoveryLock.newCondition();

    /**
     * Signalled on ACTION_DISCOVERY_FINISHED and by disconnect. getDiscoveredDevices waits on it
     * for up to 60 seconds and stopDiscovery for up to 5.
     */
    final ReentrantLock responseLock = new ReentrantLock();
    final Condition responseCondition = responseLock.newCondition();

    /**
     * Fair, so waiting callers acquire the lock in arrival order. connect uses hasQueuedThreads on
     * it to give way to callers that are already waiting.
     */
    final ReentrantLock commandLock = new ReentrantLock(true);

    public BluetoothConnection(AstSdkFacade facade) {
        this.sdk = new SdkInterface();
        this.facade = facade;
        setState(ConnectionState.UNINITIALIZED);
    }

    /**
     * Moves to FINAL_STATE, in which transceive refuses every call until a later successful
     * connect sets CONNECTED or disconnect resets the state. It then raises an alert tagged with
     * the device type, the hardware error source and the given code.
     */
    private void raiseAlert(int errorCode) {
        setState(ConnectionState.FINAL_STATE);
        sdk.doAlert(AstDeviceType.MIDENTITY.getKey(), ErrorSource.HARDWARE_DEVICE.getCode(), errorCode);
    }

    /**
     * Synchronized so that transitions coming from the receivers and from callers are applied one
     * at a time. The old and new state are logged before the field is overwritten.
     */
    private synchronized void setState(ConnectionState stateParameter) {
        Logger.LOG.beginEntry(logTag).append(10464).append(state).append(10465).append(stateParameter).appendNewline();
        this.state = stateParameter;
    }

    /**
     * Pulls frames from the packet until nextFrame returns null. It waits for each write to
     * complete, with a 10000 timeout, before sending the next frame, so frames reach the channel
     * in order. A write or wait failure propagates as SdkApiException.
     */
    private void sendCommand(CommandPacket command) throws SdkApiException {
        byte[] packet;
        while ((packet = command.nextFrame()) != null) {
            channel.write(packet);
            channel.waitForWrite(10000);
        }
    }

    /**
     * getName can return null when the name is not known, and such devices are rejected. The
     * prefix match is case-sensitive.
     */
    public static boolean isMidentityDevice(BluetoothDevice device) {
        String name = device.getName();
        if (name == null)
            return false;
        return (name.startsWith("mIDentity"));
    }

    /**
     * Creates the channel, registers both receivers, obtains the controller and the adapter, and
     * ends in UNCONNECTED. disconnect unregisters the receivers and returns to UNINITIALIZED, so
     * the next connect or discovery runs this again and re-registers them.
     */
    private void initialize() throws SdkApiException {
        this.channel = new BluetoothChannel(ErrorSource.HARDWARE_DEVICE, this);

        Set<String> actions = null;
        IntentFilter filter = null;
        Logger.LOG.beginEntry(logTag).append(10485).appendNewline();
        // register a broadcast receiver for BluetoothAdapter state changes
        filter = new IntentFilter();
        // The filter subscribes to exactly the actions the receiver later accepts, because both
        // are taken from adapterActions.
        actions = adapterActions();
        Iterator<String> actionsIter = actions.iterator();
        while (actionsIter.hasNext()) {
            filter.addAction(actionsIter.next());
        }
        ReceiverRegistry.INSTANCE.register(stateReceiver, filter);

        // register a broadcast receiver for receiving actions about mIDentity
        // bluetooth devices
        registerDeviceReceiver();

        this.transport = BluetoothController.create(this.facade, ErrorSource.HARDWARE_DEVICE);
        // Writes the static field through the instance, so the last instance to initialize sets
        // the adapter for all of them.
        this.adapter = transport.getAdapter();
        this.setState(ConnectionState.UNCONNECTED);
    }

    /**
     * Cancels a running discovery and waits up to 5 seconds for ACTION_DISCOVERY_FINISHED, which
     * the receiver signals via responseCondition, before the caller starts a new scan or a socket
     * connect. A timeout or an interrupt is only logged. When no discovery is running, it does
     * nothing.
     */
    private void stopDiscovery() {
        // checking if we have a discovery process already running
        if (adapter.isDiscovering()) { // we have a discovery running --> stop
                                       // that now
            Logger.LOG.beginEntry(logTag).append(10440).appendNewline();
            adapter.cancelDiscovery();

            try {
                this.responseLock.lock();
                responseCondition.await(5L, TimeUnit.SECONDS);
                Logger.LOG.beginEntry(logTag).append(10441).appendNewline();
            } catch (InterruptedException ex) {
                Logger.LOG.beginEntry(logTag).append(10442).append(ex).appendNewline();
            } finally {
                responseLock.unlock();
            }
        } else {
            // currently no discovery in progress
        }
    }

    /**
     * Handles adapter broadcasts. Discovery start and finish wake waiters on discoveryCondition
     * and responseCondition, and STATE_ON and STATE_OFF wake power waiters. The other listed
     * actions fall into empty branches.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.LOG.beginEntry(logTag).append(10489).appendText(action).appendNewline();

            Set<String> actions = adapterActions();
            // Drops any action outside the registered set.
            if (actions.contains(action) == false)
                return;

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery has found the remote device or finished its
                // discovery.
                try {
                    responseLock.lock();
                    responseCondition.signal(); // should lead to get out of the
                    // operation
                    // getDiscoveredDevices()
                } finally {
                    responseLock.unlock();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // a new discovery is started
                try {
                    discoveryLock.lock();
                    // signaling that a discovery is in progress
                    discoveryCondition.signal();
                    // preparing to count and save the discovered devices
                    discoveredNames.clear();
                } finally {
                    discoveryLock.unlock();
                }
            } else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action)) {
                // android.bluetooth.adapter.action.LOCAL_NAME_CHANGED
            } else if (BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE.equals(action)) {
                // android.bluetooth.adapter.action.REQUEST_DISCOVERABLE
            } else if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(action)) {
                // android.bluetooth.adapter.action.REQUEST_ENABLE
            } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
                // android.bluetooth.adapter.action.SCAN_MODE_CHANGED
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // android.bluetooth.adapter.action.STATE_CHANGED
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // A missing EXTRA_STATE yields BluetoothAdapter.ERROR, which matches no case and
                // is ignored.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.LOG.beginEntry(logTag).append(10490).appendNewline();
                        // The controller is marked powered off before the waiter is woken, so a
                        // woken thread already sees the updated flag.
                        transport.setPoweredOn(false);
                        try {
                            powerOffLock.lock();
                            // signaling to the locking thread, the bluetooth
                            // deactivation is completed
                            powerOffCondition.signal();
                        } finally {
                            powerOffLock.unlock();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.LOG.beginEntry(logTag).append(10491).appendNewline();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.LOG.beginEntry(logTag).append(10492).appendNewline();
                        try {
                            powerOnLock.lock();
                            // signaling to the locking thread, the bluetooth
                            // activation is completed
                            powerOnCondition.signal();
                        } finally {
                            powerOnLock.unlock();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logger.LOG.beginEntry(logTag).append(10493).appendNewline();
                        break;
                    default:
                }
            }

        }
    };

    /**
     * Handles per-device broadcasts, but only for devices that pass isMidentityDevice. An ACL
     * disconnect resets the state to UNCONNECTED. ACTION_FOUND collects the names of bonded
     * devices and cancels the scan once all of them have been seen.
     */
    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String msg = String.format("BtDeviceReceiver action: %s", action);
            Logger.LOG.beginEntry(logTag).append(msg).appendNewline();

            Set<String> actions = deviceActions();
            if (actions.contains(action) == false)
                return;

            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Devices with a null name are also filtered out here, so name below is non-null when
            // the reads succeed.
            if (isMidentityDevice(device) == false)
                return;

            String addr = null;
            String name = null;
            try {
                addr = device.getAddress();
                name = device.getName();
            } catch (Exception ex) {
                raiseAlert(ErrorCode.DEVICE_ERROR_GENERAL_EXCEPTION.errorId);
                return;
            }

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Logger.LOG.beginEntry(logTag).append(10494).appendNewline();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                // TODO: shall we execute something?
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Logger.LOG.beginEntry(logTag).append(10495).appendNewline();
                // After a link drop, transceive refuses commands until connect succeeds again.
                setState(ConnectionState.UNCONNECTED);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // TODO: shall we execute something?
            } else if (BluetoothDevice.ACTION_CLASS_CHANGED.equals(action)) {
                // TODO: shall we execute something?
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // get all bonded devices
                Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

                // loop through paired devices
                for (BluetoothDevice bonded : pairedDevices) {
                    // if they were paired before
                    if (bonded.getAddress().equals(addr)) {
                        // remember the name of the found device
                        discoveredNames.add(name);
                        Logger.LOG.beginEntry(logTag).append(10496).appendText(name).appendNewline();
                    }
                }

                // stop the discovery once every bonded mIDentity device has been found
                Set<BluetoothDevice> filtered = new HashSet<BluetoothDevice>();
                for (BluetoothDevice d : pairedDevices) {
                    final boolean match = isMidentityDevice(d);
                    if (match) {
                        filtered.add(d);
                    }
                }
                if (filtered.size() == discoveredNames.size()) {
                    adapter.cancelDiscovery();
                }

            } else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
            }
        }
    };

    /**
     * Registers deviceReceiver for exactly the actions in deviceActions, in the same way
     * initialize registers stateReceiver for adapterActions.
     */
    private void registerDeviceReceiver() {
        Logger.LOG.beginEntry(logTag).append(10487).appendNewline();
        IntentFilter filter = new IntentFilter();
        Set<String> actions = deviceActions();
        Iterator<String> actionsIter = actions.iterator();
        while (actionsIter.hasNext()) {
            filter.addAction(actionsIter.next());
        }
        ReceiverRegistry.INSTANCE.register(deviceReceiver, filter);
    }

    /**
     * Builds a new set on each call. The same set is used for the intent filter and for the
     * receiver's check, so the two stay in step.
     */
    private static Set<String> adapterActions() {
        Set<String> actions = new HashSet<String>();
        actions.add(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        actions.add(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        actions.add(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        actions.add(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        actions.add(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        actions.add(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        actions.add(BluetoothAdapter.ACTION_STATE_CHANGED);
        return actions;
    }

    private static Set<String> deviceActions() {
        Set<String> actions = new HashSet<String>();
        actions.add(BluetoothDevice.ACTION_ACL_CONNECTED);
        actions.add(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        actions.add(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        actions.add(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        actions.add(BluetoothDevice.ACTION_CLASS_CHANGED);
        actions.add(BluetoothDevice.ACTION_FOUND);
        actions.add(BluetoothDevice.ACTION_NAME_CHANGED);
        return actions;
    }

    /**
     * Returns 0 once the socket is connected and the session cipher is set, and -1 otherwise. The
     * steps are: initialize if needed, power on, find the bonded device by exact name, stop
     * discovery, connect the socket, request a challenge, and build the CryptoChannel from it.
     * Every failure raises an alert. An SdkApiException during the handshake ends in FINAL_STATE
     * through raiseAlert.
     */
    public final int connect(String name) {
        Logger.LOG.beginEntry(logTag).append(10450).appendText(name).appendNewline();
        try {
            commandLock.lock();
            if (state == ConnectionState.UNINITIALIZED) {
                try {
                    initialize();
                } catch (SdkApiException ex) {
                    Logger.LOG.beginEntry(logTag).append(10451).appendInt(ex.stateId).append(10452).appendInt(ex.code).appendNewline();
                    sdk.setBtDeviceAlert(ex.code);
                    return -1;
                }
            }
            // powering on the bluetooth device and wait for successful execution
            try {
                transport.powerOn();
            } catch (SdkApiException ex) {
                Logger.LOG.beginEntry(logTag).append(10453).appendInt(ex.stateId).append(10454).appendInt(ex.code).appendNewline();
                sdk.setBtDeviceAlert(ex.code);
                return -1;
            }
            transport.prepareForConnect();
            BluetoothDevice dev = null;
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

            // search for the currently selected device in the list of bonded
            // devices
            for (BluetoothDevice nextDevice : pairedDevices) {
                String nextName = nextDevice.getName();

                // found the currently selected device
                // store the device object for further processing
                if (name.equals(nextName)) {
                    dev = nextDevice;
                    break;
                }
            }

            if (dev == null) {
                final int errorId = ErrorCode.ERROR_BT_CONNECT_TO_SOCKET_FAILED.errorId;
                Logger.LOG.beginEntry(logTag).append(10455).append(ErrorSource.HARDWARE_DEVICE).append(10456).append(ErrorCode.ERROR_BT_CONNECT_TO_SOCKET_FAILED).appendNewline();
                sdk.setBtDeviceAlert(errorId);
                return -1;
            }

            // refuse the connect while other threads are waiting for the device
            if (commandLock.hasQueuedThreads() == true) {
                final int errorId = ErrorCode.ERROR_BT_CONNECT_TO_SOCKET_FAILED.errorId;
                Logger.LOG.beginEntry(logTag).append(10457).append(ErrorSource.HARDWARE_DEVICE).append(10458).append(ErrorCode.ERROR_BT_CONNECT_TO_SOCKET_FAILED).appendNewline();
                sdk.setBtDeviceAlert(errorId);
                return -1;
            }

            setState(ConnectionState.CONNECTING);
            Logger.LOG.beginEntry(logTag).append(10459).appendText(dev.getName()).appendNewline();
            // Any running scan is cancelled and awaited before the socket connect begins.
            this.stopDiscovery();

            if (channel.connect(dev)) {
                // request the challenge and set up the session cipher with it
                byte[] nonce = CryptoChannel.requestChallenge();

                CommandPacket command = new CommandPacket(ErrorSource.HARDWARE_DEVICE);
                command.setCommand(PacketType.CHALLENGE, nonce);
                sendCommand(command);
                // The device answers with two reads: the challenge data first, then a status
                // packet checked by isSuccess. Either read can time out and throw SdkApiException,
                // which is caught below.
                byte[] challenge = channel.read(10000);

                Logger.LOG.beginEntry(logTag).append(10433).appendText(CodecUtil.toHexLimited(challenge, 16)).appendNewline();

                byte[] response = channel.read(10000);
                boolean success = CommandPacket.isSuccess(response);

                if (!success) {
                    throw new SdkApiException(ErrorSource.HARDWARE_DEVICE, ErrorCode.BT_GETCHALLENGE_COMMAND_FAILED.errorId);
                }
                Logger.LOG.beginEntry(logTag).append(10434).appendNewline();

                // Arrays.copyOf always yields 16 bytes, truncating a longer challenge or
                // zero-padding a shorter one, so the IV length check in CryptoChannel passes.
                // These bytes seed the counter for every later transceive.
                cipher = new CryptoChannel(ErrorSource.HARDWARE_DEVICE, Arrays.copyOf(challenge, 16));

                setState(ConnectionState.CONNECTED);
                return 0;
            } else {
                final int errorId = ErrorCode.ERROR_BT_CONNECT_TO_SOCKET_FAILED.errorId;
                setState(ConnectionState.UNCONNECTED);
                Logger.LOG.beginEntry(logTag).append(10460).append(ErrorSource.HARDWARE_DEVICE).append(10461).append(ErrorCode.ERROR_BT_CONNECT_TO_SOCKET_FAILED).appendNewline();
                sdk.setBtDeviceAlert(errorId);
                return -1;
            }
        } catch (SdkApiException exception) {
            // raiseAlert then overwrites UNCONNECTED with FINAL_STATE.
            setState(ConnectionState.UNCONNECTED);
            Logger.LOG.beginEntry(logTag).append(10462).appendInt(exception.stateId).append(10463).appendInt(exception.code).appendNewline();
            raiseAlert(exception.code);
            return -1;
        } finally {
            // Runs on every return path, including the early -1 returns.
            commandLock.unlock();
        }
    }

    /**
     * Sends one command and returns the reply, or null after raising an alert. The input goes
     * through cipher.decrypt before being framed as DATA, and the reply goes through
     * cipher.encrypt. Both calls advance the same counter, so the result depends on every earlier
     * call in this session. Only UNINITIALIZED, UNCONNECTED and FINAL_STATE are rejected;
     * CONNECTING and PAIRING pass the checks.
     */
    public final byte[] transceive(byte[] command) {
        if (state == ConnectionState.UNINITIALIZED) {
            Logger.LOG.beginEntry(logTag).append(ErrorCode.ERROR_UNEXPECTED_COMMAND_STATE_UNINITIALIZED).appendNewline();
            sdk.setBtDeviceAlert(ErrorCode.ERROR_UNEXPECTED_COMMAND_STATE_UNINITIALIZED.errorId);
            return null;
        }
        if (state == ConnectionState.UNCONNECTED || state == ConnectionState.FINAL_STATE) {
            Logger.LOG.beginEntry(logTag).append(ErrorCode.ERROR_UNEXPECTED_COMMAND_STATE_UNCONNECTED).appendNewline();
            sdk.setBtDeviceAlert(ErrorCode.ERROR_UNEXPECTED_COMMAND_STATE_UNCONNECTED.errorId);
            return null;
        }

        if (command == null) {
            Logger.LOG.beginEntry(logTag).append(ErrorCode.ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL).appendNewline();
            sdk.setBtDeviceAlert(ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
            return null;
        }

        CommandPacket commandPacket = new CommandPacket(ErrorSource.HARDWARE_DEVICE);
        try {
            commandPacket.setCommand(PacketType.DATA, cipher.decrypt(command));
        } catch (SdkApiException ex) {
            Logger.LOG.beginEntry(logTag).append(ErrorCode.ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL).appendNewline();
            sdk.setBtDeviceAlert(ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
            return null;
        }

        try {
            commandLock.lock();

            this.sendCommand(commandPacket);

            // Initial timeout for each channel read, in the same units as the other 10000 timeouts
            // passed to the channel.
            int timeout = 10000;
            CommandPacket returnPacket;
            // Reads frames until a full packet is assembled. If the packet is a time extension, it
            // is discarded and the next packet is read with the longer timeout.
            do {
                int dataCount = 0;
                returnPacket = new CommandPacket(ErrorSource.HARDWARE_DEVICE);
                while (returnPacket.needsMoreData()) {
                    final byte[] buffer = channel.read(timeout);
                    returnPacket.appendFrame(buffer);
                    dataCount = dataCount + buffer.length;
                    Logger.LOG.beginEntry(logTag).append(10435).appendInt(buffer.length).append(10436).appendInt(dataCount).appendNewline();
                }
                Logger.LOG.beginEntry(logTag).append(10437).append(returnPacket.isTimeExtension()).appendNewline();

                // the device requested more time: read the next answer with an extended timeout
                if (returnPacket.isTimeExtension()) {
                    int newTimeout = returnPacket.getTimeExtension();
                    Logger.LOG.beginEntry(logTag).append(10438).appendInt(newTimeout).append(10439).appendNewline();
                    // Example: an extension value of 3 sets the per-read timeout to 30000 for the
                    // following reply. The loop repeats for as long as the device keeps sending
                    // extensions.
                    timeout = newTimeout * 10000;
                }
            } while (returnPacket.isTimeExtension());

            byte[] result = returnPacket.getData();
            return cipher.encrypt(result);
        } catch (SdkApiException ex) {
            Logger.LOG.beginEntry(logTag).append(ErrorCode.ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL).appendNewline();
            sdk.setBtDeviceAlert(ex.code);
        } finally {
            commandLock.unlock();
        }
        // Reached only after an SdkApiException has been logged and alerted.
        return null;
    }

    /**
     * Returns the names of bonded, matching devices seen during a fresh scan, possibly an empty
     * array, or null if initialization or power-on fails. It holds commandLock and blocks up to 60
     * seconds, ending early on DISCOVERY_FINISHED or on a signal from disconnect.
     */
    public final Object[] getDiscoveredDevices() {
        Logger.LOG.beginEntry(logTag).append(10443).append(state).appendNewline();

        try {
            commandLock.lock();
            if (state == ConnectionState.UNINITIALIZED) {
                try {
                    initialize();
                } catch (SdkApiException ex) {
                    Logger.LOG.beginEntry(logTag).append(10444).appendInt(ex.stateId).append(10445).appendInt(ex.code).appendNewline();
                    sdk.setBtDeviceAlert(ex.code);
                    return null;
                }
            }
            // powering on the bluetooth device and wait for successful execution
            try {
                transport.powerOn();
            } catch (SdkApiException ex) {
                Logger.LOG.beginEntry(logTag).append(10446).appendInt(ex.stateId).append(10447).appendInt(ex.code).appendNewline();
                sdk.setBtDeviceAlert(ex.code);
                return null;
            }

            transport.prepareForDiscovery();

            // Any earlier scan is ended first, so the new scan's DISCOVERY_STARTED broadcast
            // clears discoveredNames before results arrive.
            this.stopDiscovery();
            adapter.startDiscovery();

            // wait for the end of discovery phase
            try {
                // set the lock on response
                this.responseLock.lock();

                // if we have no answer after the given timeout period then end the waiting period
                // signal could occur by the discovery finished broadcast or by disconnect()
                responseCondition.await(60L, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                Logger.LOG.beginEntry(logTag).append(10448).append(ex).appendNewline();
            } finally {
                responseLock.unlock();
            }

            Logger.LOG.beginEntry(logTag).append(10449).appendInt(discoveredNames.size()).appendNewline();
            // Element type is String, although toArray returns Object[]. The order is unspecified.
            return discoveredNames.toArray();
        } finally {
            commandLock.unlock();
        }
    }

    /**
     * Sends a rename command to the device. Returns 0 once it is sent, or -1 if the transport is
     * not ready, encoding fails or the send throws. A null name sends an empty name.
     */
    public final int setDeviceName(String deviceName) {
        Logger.LOG.beginEntry(logTag).append(10469).appendText(deviceName).appendNewline();

        if (transport.isReady() == false)
            return -1;

        byte[] nameBuffer = new byte[0];
        byte maxLength = 0;
        if (deviceName != null) {
            try {
                nameBuffer = deviceName.getBytes("UTF-8");
                maxLength = (byte) nameBuffer.length;
            } catch (UnsupportedEncodingException ex) {
                Logger.LOG.beginEntry(logTag).append(10470).append(ex).appendNewline();
                sdk.setBtDeviceAlert(ErrorCode.DEVICE_ERROR_SET_DEVICE_ENCODING.errorId);
                return -1;
            }
        }

        // 0x03 is the length of the headerBuffer: ("df31" +
        // maxLengthBuffer[1])
        byte[] headerBuffer = new byte[3 + maxLength];

        headerBuffer[0] = (byte) 0xdf;
        headerBuffer[1] = 0x31;
        headerBuffer[2] = maxLength;

        final int offset = 3;
        System.arraycopy(nameBuffer, 0, headerBuffer, offset, maxLength);

        Logger.LOG.beginEntry(logTag).append(10471).appendText(new String(nameBuffer)).append(10472).appendText(new String(headerBuffer)).appendNewline();

        // send command to device and get response
        DeviceCommand command = new DeviceCommand(ErrorSource.HARDWARE_DEVICE, channel, 10000);
        try {
            command.sendRaw(headerBuffer);
            return 0;
        } catch (SdkApiException e) {
            Logger.LOG.beginEntry(logTag).append(10473).appendInt(e.stateId).append(10474).appendInt(e.code).appendNewline();
            sdk.setBtDeviceAlert(e.code);
            return -1;
        }
    }

    /**
     * Pings the device with a 3000 timeout. Failure is not returned: it raises an alert and sets
     * FINAL_STATE, so callers see it through isConnected or through later transceive refusals.
     */
    public final void sendSimpleCommand() {
        try {
            DeviceCommand command = new DeviceCommand(ErrorSource.HARDWARE_DEVICE, channel, 3000);
            command.execute(DeviceCommand.Type.PING);
        } catch (SdkApiException e) {
            Logger.LOG.beginEntry(logTag).append(10466).appendInt(e.stateId).append(10467).appendInt(e.code).appendNewline();
            raiseAlert(e.code);
        }
    }

    /**
     * Returns immediately if never initialized. Otherwise it wakes waiters, closes the channel,
     * releases the transport, resets to UNINITIALIZED and unregisters both receivers, so the next
     * connect starts from initialize.
     */
    public final void disconnect() {

        if (this.state == ConnectionState.UNINITIALIZED) {
            Logger.LOG.beginEntry(logTag).append(10468).appendNewline();
            return;
        }

        try {
            discoveryLock.lock();
            discoveryCondition.signal();
        } finally {
            discoveryLock.unlock();
        }

        // These signals are sent before commandLock is taken. This lets a getDiscoveredDevices
        // call that is blocked while holding commandLock return early and release the lock,
        // instead of disconnect waiting out the 60-second timeout.
        try {
            responseLock.lock();
            responseCondition.signal();
        } finally {
            responseLock.unlock();
        }

        try {
            commandLock.lock();
            channel.close();
            transport.release();
        } finally {
            commandLock.unlock();
        }

        setState(ConnectionState.UNINITIALIZED);

        Logger.LOG.beginEntry(logTag).append(10486).appendNewline();
        ReceiverRegistry.INSTANCE.unregister(stateReceiver);

        Logger.LOG.beginEntry(logTag).append(10488).appendNewline();
        ReceiverRegistry.INSTANCE.unregister(deviceReceiver);
    }

    /**
     * Only CONNECTED counts; CONNECTING, PAIRING and every other state return false.
     */
    public final boolean isConnected() {
        return (this.state == ConnectionState.CONNECTED);
    }

    /**
     * Returns the raw DEVICE_ID reply, or null if the transport is not ready or the command fails,
     * in which case an alert is raised. Like the other read methods, it takes no commandLock and
     * does not use the cipher.
     */
    public final byte[] readDeviceId() {
        if (transport.isReady() == false)
            return null;

        DeviceCommand command = new DeviceCommand(ErrorSource.HARDWARE_DEVICE, channel, 10000);
		
		byte[] result;
        try {
            result = command.execute(DeviceCommand.Type.DEVICE_ID);
        } catch (SdkApiException e) {
            Logger.LOG.beginEntry(logTag).append(10475).appendInt(e.stateId).append(10476).appendInt(e.code).appendNewline();
            sdk.setBtDeviceAlert(e.code);
            return null;
        }
		Logger.LOG.beginEntry(logTag).append(10477).appendText(CodecUtil.toHex(result)).appendNewline();
		
		return result;
	}

    /**
     * Same flow as readDeviceId with the STATUS command, but the reply is returned with
     * CodecUtil.appendNullTerminator applied.
     */
    public final byte[] readStatus() {
        if (transport.isReady() == false)
            return null;

        DeviceCommand command = new DeviceCommand(ErrorSource.HARDWARE_DEVICE, channel, 10000);
		
		byte[] result;
        try {
            result = command.execute(DeviceCommand.Type.STATUS);
        } catch (SdkApiException e) {
            Logger.LOG.beginEntry(logTag).append(10478).appendInt(e.stateId).append(10479).appendInt(e.code).appendNewline();
            sdk.setBtDeviceAlert(e.code);
            return null;
        }
		Logger.LOG.beginEntry(logTag).append(10480).appendText(CodecUtil.toHex(result)).appendNewline();

		return CodecUtil.appendNullTerminator(result);
    }

    /**
     * Same flow with the CONFIG command; the reply gets a null terminator appended and is not
     * logged.
     */
    public final byte[] readConfig() {
        if (transport.isReady() == false)
            return null;

        DeviceCommand command = new DeviceCommand(ErrorSource.HARDWARE_DEVICE, channel, 10000);
		
		byte[] result;
        try {
            result = command.execute(DeviceCommand.Type.CONFIG);
        } catch (SdkApiException e) {
            Logger.LOG.beginEntry(logTag).append(10481).appendInt(e.stateId).append(10482).appendInt(e.code).appendNewline();
            sdk.setBtDeviceAlert(e.code);
            return null;
        }
		
		return CodecUtil.appendNullTerminator(result);
	}

    /**
     * Same flow with the KEY_INFO command; the reply gets a null terminator appended and is not
     * logged.
     */
    public final byte[] readKeyInfo() {
        if (transport.isReady() == false)
            return null;

        DeviceCommand command = new DeviceCommand(ErrorSource.HARDWARE_DEVICE, channel, 10000);
		
		byte[] result;
        try {
            result = command.execute(DeviceCommand.Type.KEY_INFO);
        } catch (SdkApiException e) {
            Logger.LOG.beginEntry(logTag).append(10483).appendInt(e.stateId).append(10484).appendInt(e.code).appendNewline();
            sdk.setBtDeviceAlert(e.code);
            return null;
        }
		return CodecUtil.appendNullTerminator(result);
    }
}
