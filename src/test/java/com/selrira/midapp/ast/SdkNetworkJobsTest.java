/*
 * Drives the SDK through its public entry points and checks what comes back: each test either has
 * serve answer HTTPS requests with a handler lambda or sets up Robolectric's Bluetooth adapter,
 * then calls sdk and asserts on results or on recorded callbacks. last(name) gives the latest
 * callback of that name as an array of its name followed by its arguments, so index 1 holds the
 * status and index 2 the next argument. The Bluetooth tests share bondedDevice, connect and feed,
 * used in that order: the adapter is set up before init, the handshake is fed before any command,
 * and each fed chunk is taken before the next.
 */
package com.selrira.midapp.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrira.midapp.ast.api.astchannel.AstHttpMethod;
import com.selrira.midapp.ast.api.astchannel.AstRequest;
import com.selrira.midapp.ast.api.astchannel.AstResponse;
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationResult;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.activation.DeviceBridge;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's network and device jobs as a caller runs them through AstSdk: the HTTP channel, the
 * hardened download, anonymous activation, web views and Bluetooth devices, against the local
 * HTTPS server of SdkNetworkTestBase and Robolectric's Bluetooth.
 */
public class SdkNetworkJobsTest extends SdkNetworkTestBase {

    @Test
    public void channelTransfersOverHttps() throws Exception {
        // The handler echoes the request method and body, so "POST ping" proves both the method
        // and the transfer data reached the server.
        String url = serve("pinned.p12", x -> answer(x, 200, x.getRequestMethod() + " " + read(x.getRequestBody())));
        AstResponse response = sdk.getAstChannel().transfer(new AstRequest.Builder(url + "/echo")
                .httpMethod(AstHttpMethod.POST).transferData("ping".getBytes()).build());
        assertEquals(AstTransferStatus.OK, response.getStatus());
        assertArrayEquals("POST ping".getBytes(), response.getReceivedData());
    }

    @Test
    public void hardenedDownloadFollowsRedirectToPinnedServer() throws Exception {
        String url = serve("pinned.p12", x -> {
            if (x.getRequestURI().getPath().equals("/ok/start")) {
                // The redirect points back to the same server's port, so the follow-up request for
                // /ok/file lands in the else branch and gets "content".
                x.getResponseHeaders().add("Location", "https://localhost:" + server.getAddress().getPort() + "/ok/file");
                answer(x, 302, "");
            } else {
                answer(x, 200, "content");
            }
        });
        // Reading the stream yields "content" only if the 302 was followed, since the first answer
        // has an empty body.
        assertEquals("content", read(sdk.getHardenedDownload(new URL(url + "/ok/start"))));
    }

    @Test
    public void anonymousActivationActivatesAndLogsIn() throws Exception {
        String url = serve("pinned.p12", x -> {
            // Only the exact Basic header for "svc:secret" passes, which is the service user and
            // password handed to AnonymousActivationConfig below.
            boolean authorized = ("Basic " + android.util.Base64.encodeToString("svc:secret".getBytes(),
                    android.util.Base64.NO_WRAP)).equals(x.getRequestHeaders().getFirst("Authorization"));
            // Without the header the server answers 401 with an empty body, so a missing or wrong
            // credential cannot produce the anon1 user.
            answer(x, authorized ? 200 : 401, authorized ? "{\"userId\":\"anon1\",\"activationCode\":\"AC-1\"}" : "");
        });
        init();
        ShadowSdkInterface.issueActivationCode("anon1", "AC-1"); // the service's code, issued by the operator
        BlockingQueue<AnonymousActivationResult> results = new ArrayBlockingQueue<>(1);
        sdk.getMacroSdk().anonymousActivation(new AnonymousActivationConfig(new URL(url + "/new"),
                new URL(url + "/delete"), "svc", "secret".toCharArray()), results::add);
        // The result arrives through the results::add callback, so the test blocks up to 10
        // seconds for it.
        AnonymousActivationResult result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(result.isSuccess());
        assertEquals("anon1", result.getUserName());
    }

    @Test
    public void webViewBlocksUrlsOutsideTheWhitelistAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = sdk.openWebView(activity, "https://localhost:1/ok/start", null);
        assertEquals("https://localhost:1/ok/start", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // false lets the view load the URL itself: same host and port as the start URL, so it is
        // allowed.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://localhost:1/ok/next"));
        // true means the client takes over the load, here because the host differs from the start
        // URL's.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/"));
        assertEquals(Arrays.asList("onUrlBlocked", "https://example.org/", AstUrlBlockedReason.WHITE_LIST_ERROR),
                Arrays.asList(last("onUrlBlocked")));
        sdk.closeWebViews();
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void bluetoothDeviceDetectedConnectedAndDisconnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bondedDevice();

        sdk.doDetectHwDevices();
        // the radio: once discovery runs, the bonded device is found and discovery ends
        boolean discovering = false;
        // Polls every 20 ms until the end callback is recorded or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10000; !got("onDetectHwDevicesEnd")
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // The flag sticks once set, so the found and finished broadcasts keep going out even
            // if the adapter stops reporting discovery.
            discovering |= adapter.isDiscovering();
            if (discovering) {
                app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            }
            // Idling the main looper delivers the broadcasts to their receivers; without it the
            // end callback would never be recorded.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AstStatus.OK, last("onDetectHwDevicesEnd")[1]);
        // The detected list holds the bonded device's name, set in bondedDevice.
        assertEquals(Collections.singletonList("mIDentity 1"), last("onDetectHwDevicesEnd")[2]);

        connect(device);
        sdk.doDisconnectHwDevice();
        assertEquals(AstStatus.OK, last("onDisconnectHwDeviceEnd")[1]);
    }

    @Test
    public void bluetoothDeviceCommandWaitsThroughTimeExtension() throws Exception {
        // connect returns the socket so further device answers can be fed after the handshake.
        BluetoothSocket socket = connect(bondedDevice());
        // the device asks for more time (a 0x03 packet), then answers its id with the success status
        feed(socket, new byte[] {0x03, 0x00, 0x01, 0x01});
        // DeviceCommand.exchange strips the trailing status word 0x90 0x00 with copyOf(data,
        // length - 2), leaving 0x12 0x34 as the expected answer.
        feed(socket, new byte[] {0x02, 0x00, 0x04, 0x12, 0x34, (byte) 0x90, 0x00});
        assertArrayEquals(new byte[] {0x12, 0x34}, DeviceBridge.DeviceNameReader.getDeviceName());
    }

    /** The bonded device "mIDentity 1" on an enabled adapter, with the SDK initialized. */
    private BluetoothDevice bondedDevice() {
        // Both Bluetooth permissions are granted first, before the SDK touches the adapter.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("mIDentity 1");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setEnabled(true);
        // init runs only after the adapter is enabled and holds the bonded device, so the SDK
        // starts with that state.
        init();
        return device;
    }

    /** The device: takes the challenge request, answers a challenge, then the success status. */
    private BluetoothSocket connect(BluetoothDevice device) throws Exception {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        sdk.doConnectHwDevice("mIDentity 1");
        // A positive count shows the SDK wrote its request to the device before the challenge is
        // fed.
        assertTrue(shadowOf(socket).getOutputStreamSink().read(new byte[64]) > 0);
        // Sixteen zero bytes serve as the device's challenge answer.
        feed(socket, new byte[16]);
        // The success status word completes the connection, which the next line checks.
        feed(socket, new byte[] {(byte) 0x90, 0x00});
        assertEquals(AstStatus.OK, last("onConnectHwDeviceEnd")[1]);
        return socket;
    }

    /** Sends bytes from the device and waits until the connection has taken them as one chunk. */
    private static void feed(BluetoothSocket socket, byte[] bytes) throws Exception {
        shadowOf(socket).getInputStreamFeeder().write(bytes);
        // Waits until available() drops to 0, meaning the connection's reader took the bytes, or 5
        // seconds pass; otherwise two feeds could be read as one chunk.
        for (long end = System.currentTimeMillis() + 5000; socket.getInputStream().available() > 0
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // until the connection's reader has taken them
        }
    }
}
