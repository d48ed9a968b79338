/*
 * Runs HTTP/S requests through native SDK calls keyed by the id of the thread that constructed the
 * channel. Transfers and closes must come from that thread, while cancelTransfer and release may
 * come from others. A transfer loads trusted certificates once, merges CookieManager cookies into
 * the request headers, calls the native transfer and maps its return code to an AstTransferStatus.
 * It always collects the received body and headers into an HttpResponseImpl. The cookie switch and
 * SdkInterface are static and shared by every channel, and the channels map is shared with the
 * creator and keyed by thread id.
 */
package app.activation;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.astchannel.AstHttpMethod;
import com.selrira.midapp.ast.api.astchannel.AstRequest;
import com.selrira.midapp.ast.api.astchannel.AstResponse;
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implementation of the HTTP/S communication handling of the SDK.
 */
public class NativeChannel implements AstChannel {

    private static final String logTag = Logger.tagOf(NativeChannel.class);

    /**
     * Static, so toggling it affects every channel; it is read on each transfer.
     */
    private static boolean useCookies = true;

    private static SdkInterface sdk = new SdkInterface();

    /**
     * Held for the whole of a transfer, so release can tell whether one is running.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Shared with the creator; closeConnection removes this channel's thread-id entry while
     * synchronizing on the map.
     */
    private HashMap<Long, AstChannel> channels;
    /**
     * Cleared by closeConnection or release. Once cleared, new transfers are rejected with
     * CONN_CLOSED.
     */
    private Boolean open = true;
    /**
     * Set only after nb_11 returns 0, so certificates are handed to native code once per channel.
     */
    private boolean certsLoaded;
    /**
     * Captured at construction, so the channel must be created on the thread that will use it.
     */
    private long threadId = Thread.currentThread().getId();

    /**
     * Carries a failure from the transfer body to its catch. The native return code is reported as
     * the internal error and detail as the HTTP code, which stays -1 when no HTTP status applies.
     */
    final class TransferException extends Exception {
        AstTransferStatus status;
        int code;
        int detail = -1;

        public TransferException(AstTransferStatus status, int code) {
            this.status = status;
            this.code = code;
        }

        public TransferException(AstTransferStatus status, int code, int detail) {
            this.status = status;
            this.code = code;
            this.detail = detail;
        }
    }

    public NativeChannel(HashMap<Long, AstChannel> channels) {
        this.channels = channels;
        this.certsLoaded = false;
        this.open = true;
    }


    public static void reset() {
        // Pushes the current cookie flag to native code, then empties the CookieManager store.
        sdk.nb_13(useCookies);
        clearCookies();
    }

    /**
     * Only headers starting exactly with "Set-Cookie:" are stored, and substring(11) drops that
     * 11-character prefix, e.g. "Set-Cookie: a=1" gives "a=1". Every cookie is set for the request
     * URL, then synced once.
     */
    private static void storeCookies(AstRequest req, List<String> headers) {
        CookieSyncManager manager = CookieSyncManager
                .createInstance(SdkContext.INSTANCE.getContext());
        CookieManager cm = getCookieManager();

        for (String header : headers) {
            if (header.startsWith("Set-Cookie:")) {
                String cookie = header.substring(11).trim();
                Logger.LOG.beginEntry(logTag).append(10519).appendNewline();
                cm.setCookie(req.getUrl(), cookie);
            }
        }
        manager.sync();
    }

    /**
     * Enables or disables the use of cookies.
     *
     * @param use true if you want to use cookies, false otherwise.
     */
    public static void setUseCookies(boolean use) {
        // reset runs with the old flag before the new one is stored and sent, so each call also
        // clears all cookies.
        reset();
        useCookies = use;
        sdk.nb_13(use);
    }

    /**
     * Clears all cookies which were previously stored by the application.
     *
     */
    public static void clearCookies() {
        CookieSyncManager manager = CookieSyncManager
                .createInstance(SdkContext.INSTANCE.getContext());
        CookieManager cm;
        // If no CookieManager can be obtained even after retries, clearing is skipped without
        // error.
        try {
            cm = getCookieManager();
        } catch (RuntimeException e) {
            return;
        }

        manager.sync();
        // Blocks the calling thread for at least 200 ms after the first sync.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Logger.LOG.beginEntry(logTag).append(10520).appendNewline();
        }
        // Repeats remove, sync and a 100 ms wait until the store reports no cookies. An interrupt
        // is only logged and does not end the loop.
        while (cm.hasCookies()) {
            cm.removeAllCookie();
            manager.sync();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Logger.LOG.beginEntry(logTag).append(10521).appendNewline();
            }
        }
    }

    private static CookieManager getCookieManager() {
        int attempt = 0;
        while(true) {
            try {
                return CookieManager.getInstance();
            } catch (RuntimeException e) {
                // Retries up to five times, waiting 200ms between attempts, then gives up.

                if(attempt < 5) {
                    Logger.LOG.beginEntry(logTag).append(10531).append(e).appendNewline();
                    // retry...
                } else {
                    Logger.LOG.beginEntry(logTag).append(10532).append(e).appendNewline();
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignore) {
                }
                // attempt counts earlier failures: failures at 0 to 4 retry, so the sixth failing
                // call rethrows.
                attempt++;
            }
        }
    }



    /**
     * Since the AstChannel implementation here is directly coupled to the SDK core (native) thread id,
     * it must be invoked on the same thread!!!
     */
    @Override
    public AstTransferStatus closeConnection() {
        // A call from another thread returns WRONG_THREAD and leaves the channel open and
        // registered.
        if (Thread.currentThread().getId() != threadId) {
            Logger.LOG.beginEntry(logTag).appendText(AstTransferStatus.WRONG_THREAD.name())
                    .append(10512).append(threadId).appendNewline();
            return AstTransferStatus.WRONG_THREAD;
        }
        open = false;
        sdk.nb_6b(threadId);
        // After the native state is freed with nb_6b, this thread's entry is removed from the
        // shared map.
        synchronized (channels) {
            channels.remove(threadId);
        }
        return AstTransferStatus.OK;

    }


    public final boolean isOpen() {
        return open;
    }

    /**
     * Since the AstChannel implementation here is directly coupled to the SDK native thread id,
     * it must be invoked on the same thread for which the client was created!
     */
    @Override
    public AstResponse transfer(AstRequest req) {
        Logger.LOG.beginEntry(logTag).append(10513).appendNewline();
        lock.lock();
        HttpResponseImpl.Builder builder = new HttpResponseImpl.Builder();
        // Checks run in the order closed, wrong thread, null request. Each returns HTTP code -1
        // without calling native code, and each unlocks first.
        if (!open) {
            Logger.LOG.beginEntry(logTag).append(AstTransferStatus.CONN_CLOSED)
                    .append(10514).append(threadId).appendNewline();
            lock.unlock();
            return builder.setStatus(AstTransferStatus.CONN_CLOSED).setHttpCode(-1)
                    .setInternalError(2).build();
        }

        if (Thread.currentThread().getId() != threadId) {
            Logger.LOG.beginEntry(logTag).append(AstTransferStatus.WRONG_THREAD)
                    .append(10515).append(threadId).appendNewline();
            lock.unlock();
            return builder.setStatus(AstTransferStatus.WRONG_THREAD).setHttpCode(-1).build();
        }
        if (req == null) {
            Logger.LOG.beginEntry(logTag).append(AstTransferStatus.INVALID_PARAMETER).append(10516).appendNewline();
            lock.unlock();
            return builder.setStatus(AstTransferStatus.INVALID_PARAMETER).setHttpCode(-1).build();
        }
        try {

            // On failure certsLoaded stays false, so the next transfer tries again. Native code 15
            // maps to INTERNAL_ERROR and any other non-zero code to INVALID_PARAMETER.
            if (!certsLoaded) {
                byte[] trustedCerts;
                try {
                    trustedCerts = ConfigStorage.INSTANCE.readTrustedCerts();
                } catch (IOException e) {
                    Logger.LOG.beginEntry(logTag).appendText(NativeErrorCode.TRUSTED_CERTS_PEM_READ_ERROR.toString()).appendNewline();
                    throw new TransferException(AstTransferStatus.NOT_AVAILABLE,
                            NativeErrorCode.TRUSTED_CERTS_PEM_READ_ERROR.code);
                }
                int rc = sdk.nb_11(threadId, trustedCerts);
                Logger.LOG.beginEntry(logTag).append(10530).appendInt(rc).appendNewline();
                if (rc == 15) {
                    throw new TransferException(AstTransferStatus.INTERNAL_ERROR, rc);
                } else if (rc != 0) {
                    throw new TransferException(AstTransferStatus.INVALID_PARAMETER, rc);
                } else {
                    certsLoaded = true;
                }
            }
            // The flag passed to the native call is true only for POST; any other method sends
            // false.
            boolean isPost = req.getHttpMethod() == AstHttpMethod.POST;
            // This list is edited in place below and then passed to native code as an array.
            List<String> headers = req.getHeader();

            if (useCookies) {
                final CookieSyncManager manager = CookieSyncManager
                        .createInstance(SdkContext.INSTANCE.getContext());
                CookieManager cm = getCookieManager();
                manager.sync();
                String cookies = cm.getCookie(req.getUrl());
                // Caller-supplied "Cookie:" headers are dropped, so the only cookie header is the
                // one built from the store. If the store has none for the URL, no cookie header is
                // sent.
                for (Iterator<String> it = headers.iterator(); it.hasNext();) {
                    if (it.next().startsWith("Cookie:")) {
                        it.remove();
                    }
                }
                if (cookies != null) {
                    cookies = "Cookie: " + cookies;
                }
                if (cookies != null) {
                    Logger.LOG.beginEntry(logTag).append(10522).appendSanitized(req.getUrl()).appendNewline();
                    headers.add(cookies);
                }
            }

            // The arguments are the thread id, the URL as null-terminated bytes, the body, the
            // timeout, the POST flag and the headers. Only 0 counts as success.
            int rc = sdk.nb_3a(
                    threadId,
                    CodecUtil.toNullTerminatedBytes(req.getUrl()),
                    req.getSendData(),
                    req.getTimeout(),
                    isPost,
                    headers.toArray(new String[headers
                            .size()]));

            if (rc == 151 || rc == 158 || rc == 159 || rc == 160
                    || rc == 183) {
                Logger.LOG.beginEntry(logTag).append(10523).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.SSL_ERROR, rc);
            } else if (rc == 128) {
                Logger.LOG.beginEntry(logTag).append(10524).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.CONN_TIMEOUT, rc);
            } else if (rc == 106) {
                Logger.LOG.beginEntry(logTag).append(10525).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.CONN_FAILED, rc);
            } else if (rc == 142) {
                Logger.LOG.beginEntry(logTag).append(10526).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.CONN_ABORTED, rc);
            } else if (rc == 2) {
                Logger.LOG.beginEntry(logTag).append(10527).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.CONN_CLOSED, rc);
            } else if (rc > 1000) {
                // A code above 1000 carries an HTTP status: 1404 gives HTTP_STATUS with HTTP code
                // 404 and internal error 1404.
                Logger.LOG.beginEntry(logTag).append(10528).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.HTTP_STATUS, rc, rc - 1000);
            } else if (rc != 0) {
                Logger.LOG.beginEntry(logTag).append(10529).appendInt(rc).appendNewline();
                throw new TransferException(AstTransferStatus.INTERNAL_ERROR, rc);
            }

        } catch (TransferException ex) {
            // Only failures set the status here; the response returned is built after the finally.
            builder.setStatus(ex.status).setInternalError(ex.code)
                    .setHttpCode(ex.detail).build();
        } finally {
            // Runs on success and failure alike, so whatever body and headers native code holds
            // are always attached.
            byte[] receiveData = sdk.nb_4(threadId);
            if (receiveData != null) {
                builder.setReceivedData(receiveData);
            }
            List<String> headers = Arrays.asList(sdk.nb_12(threadId));
            builder.setHeader(headers);

            // Skipped once the channel has been released, so cookies from a released channel's
            // exchange are not stored.
            if (useCookies && open) {
                storeCookies(req, headers);
            }
        }
        // The lock taken at the start is released here, or before the early returns for a closed
        // channel, wrong thread or null request.
        AstResponse response = builder.build();
        Logger.LOG.beginEntry(logTag).append(10517).appendText(response.toString()).appendNewline();
        lock.unlock();
        // release clears open without the lock while a transfer runs and only cancels it. The
        // transferring thread therefore frees the native state here, after unlocking.
        if (!open) {
            sdk.nb_6b(threadId);
        }
        Logger.LOG.beginEntry(logTag).append(10518).appendNewline();
        return response;

    }

    /**
     * Stops any pending transfers. Can be called from a different thread.
     */
    @Override
    public void cancelTransfer() {
        // Leaves the open flag unchanged.
        sdk.nb_6a(threadId);
    }

    /**
     * If no transfer holds the lock, the native state is freed at once. Otherwise the running
     * transfer is cancelled, and its own thread frees the state after unlocking.
     */
    public final void release() {
        open = false;
        if (lock.tryLock()) {
            sdk.nb_6b(threadId);
            lock.unlock();
        } else {
            sdk.nb_6a(threadId);
        }
    }
}
