/*
 * Tests of the network rules the SDK's Java side applies, run against the local HTTPS server from
 * the base class. A hardened download that leaves the whitelist, is redirected out of it, loops
 * through redirects or meets an unpinned certificate gives null, and its DownloadError code
 * arrives through onReport. The channel test lets one thread own an AstChannel and a second thread
 * call it, then checks that the owner can still transfer and close. A last test covers hardware
 * calls before init and with an empty device name.
 */
package com.selrira.midapp.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.astchannel.AstRequest;
import com.selrira.midapp.ast.api.astchannel.AstResponse;
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import app.activation.DownloadError;

/** What the Java side settles for the network jobs: whitelist, redirects, pinning, channel and device checks. */
public class SdkNetworkRulesTest extends SdkNetworkTestBase {

    /** The download is refused (null) and reported with that DownloadError. */
    private void assertRefused(String url, DownloadError error) throws Exception {
        // The URL is fetched synchronously; null is the only sign of refusal, so the reason must
        // come from the recorded onReport callback.
        assertNull(sdk.getHardenedDownload(new URL(url)));
        // onReport carries an int, not the enum, so the enum's int is read by reflection from its
        // declared field named code and compared with index 2 of the last onReport record (index 0
        // holds the callback name).
        Field code = DownloadError.class.getDeclaredField("code");
        code.setAccessible(true);
        assertEquals(code.getInt(error), last("onReport")[2]);
    }

    @Test
    public void downloadKeepsToTheWhitelistAndTheRedirectLimit() throws Exception {
        String url = serve("pinned.p12", x -> {
            x.getResponseHeaders().add("Location", x.getRequestURI().getPath().equals("/ok/away")
                    ? "https://127.0.0.1:" + server.getAddress().getPort() + "/ok/file"
                    : "https://localhost:" + server.getAddress().getPort() + "/ok/loop");
            answer(x, 302, "");
        });
        assertRefused(url + "/other", DownloadError.DOWNLOADER_URL_BLOCKED);
        assertRefused(url + "/ok/away", DownloadError.DOWNLOADER_URL_BLOCKED);
        // Each hop stays inside the whitelist, so only the redirect limit can stop the loop.
        assertRefused(url + "/ok/loop", DownloadError.DOWNLOADER_MAX_REDIRECTS_REACHED_EXCEPTION);
    }

    @Test
    public void downloadRefusesAnUnpinnedCertificate() throws Exception {
        String url = serve("unpinned.p12", x -> answer(x, 200, "content"));
        // The path is whitelisted, so the untrusted result can only come from the certificate
        // check on the handshake.
        assertRefused(url + "/ok/file", DownloadError.DOWNLOADER_SSL_UNTRUSTED);
    }

    /** A call from another thread is refused, and leaves the owner's next transfer free to run. */
    @Test
    public void channelReportsHttpStatusAndStaysWithItsThread() throws Exception {
        // Every path answers 404 with body "missing", so both transfers below hit an HTTP error.
        String url = serve("pinned.p12", x -> answer(x, 404, "missing"));
        AtomicReference<AstResponse> other = new AtomicReference<>();
        AtomicReference<AstResponse> next = new AtomicReference<>();
        AtomicReference<AstTransferStatus> closed = new AtomicReference<>();
        Thread owner = new Thread(() -> {
            // The channel is fetched on the owner thread, and that thread is the one the test
            // expects to keep it.
            AstChannel channel = sdk.getAstChannel();
            // The intruder calls transfer on the owner's channel from another thread and stores
            // its response for the check at 75.
            Thread intruder = new Thread(() -> other.set(channel.transfer(new AstRequest.Builder(url + "/none").build())));
            intruder.start();
            try {
                // The join waits at most 5 s; if it is interrupted the owner returns at once,
                // leaving next and closed null so the later assertions fail.
                intruder.join(5000);
            } catch (InterruptedException e) {
                return;
            }
            // This runs only after the intruder has finished or timed out, so it shows whether the
            // refused call left the channel usable.
            next.set(channel.transfer(new AstRequest.Builder(url + "/none").build()));
            closed.set(channel.closeConnection());
        });
        owner.setDaemon(true); // left waiting if the refused call kept the channel's lock
        owner.start();
        // The bounded join keeps a stuck owner from hanging the test; the assertion at 76 then
        // reports it.
        owner.join(10000);
        assertEquals(AstTransferStatus.WRONG_THREAD, other.get().getStatus());
        assertNotNull("the owner's next transfer was left waiting", next.get());
        assertEquals(AstTransferStatus.HTTP_STATUS, next.get().getStatus());
        assertEquals(404, next.get().getHttpCode());
        assertEquals(AstTransferStatus.OK, closed.get());
    }

    @Test
    public void hardwareCallsNeedInitAndADeviceName() {
        sdk.doDetectHwDevices();
        // Before init, detection ends with INVALID_STATE as the callback's first argument.
        assertEquals(AstStatus.INVALID_STATE, last("onDetectHwDevicesEnd")[1]);
        init();
        // After init, only the empty device name can cause the INVALID_PARAMETER and its report
        // code.
        sdk.doConnectHwDevice("");
        assertEquals(AstStatus.INVALID_PARAMETER, last("onConnectHwDeviceEnd")[1]);
        assertEquals(ErrorCode.CONNECTHWDEVICE_PARAMETER_DEVICE_IS_EMPTY.getCode(), last("onReport")[2]);
    }
}
