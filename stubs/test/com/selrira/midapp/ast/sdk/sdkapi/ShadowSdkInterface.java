/*
 * Replaces the native methods of SdkInterface under Robolectric with an in-memory model kept in
 * static fields: activated users with PIN, tries left and an HOTP secret and counter, issued
 * activation codes, stored properties, the current session, a pending transaction and an offered
 * update. Many calls only queue work on one daemon thread, so results reach the app later, in
 * posting order, through reflective calls to the dispatch methods named in the tables registered
 * by createSdk, registerUpdate and doRegisterOfflineFunctions. Crypto, network and device calls go
 * on to NbCrypto and NbNetwork. The public static methods play the server side, and those that
 * change server state, apart from activated, are queued too, so a test calls awaitIdle, which
 * waits on the pending counter under LOCK for at most ten seconds, before reading state. Because
 * all state is static it outlives any one instance, and reset clears users, codes, properties,
 * session and update offer but keeps the registered tables.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's native library "nb" (the native methods of SdkInterface) and the sign-in
 * server behind it, neither of which can be had here. Plain state in memory for the process:
 * activated users with their PIN, tries left and OTP secret, the activation codes issued, properties,
 * the update on offer. Crypto, keystorage
 * and the other security calls are in NbCrypto. Like the real library it answers only through the
 * tables the Java side registered (createSdk's listener dispatchers, the update and offline tables),
 * by reflection on each row's class and method name. Callbacks run in call order on one stand-in thread; the static methods at
 * the end act as the server (transaction, update offer, dropped connection) and let a run wait for
 * that thread.
 */
@Implements(SdkInterface.class)
public class ShadowSdkInterface {

    private static final int TRIES = 3;
    private static final int TRANSACTION_SECONDS = 60;
    private static final String SDK_VERSION = "1.0.0";

    /** An activated user: PIN, tries left, and the OTP secret and counter the server made at activation. */
    private static final class User {
        String pin;
        int tries = TRIES;
        final byte[] secret = new byte[20];
        long counter;

        User() {
            new SecureRandom().nextBytes(secret);
        }
    }

    private static final Object LOCK = new Object();
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nb stand-in");
        t.setDaemon(true);
        return t;
    });
    private static int pending;

    private static Object[][] listenerTable;
    private static Object[][] updateTable;
    private static Object[][] offlineTable;
    private static Context context;
    private static Intent updateIntent;

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, Object[]> properties = new HashMap<>();
    private static String current;
    private static String transaction;
    private static boolean transactionPinOk;
    private static boolean otpPending;
    private static String[] update;
    private static int updateExpiry;
    private static final Map<String, String> issuedCodes = new HashMap<>();
    static boolean unreachable;
    private static String language;

    // ---- lifecycle, guards, log sink

    @Implementation
    protected int createSdk(Object[][] sdkArgs, Context ctx, AssetManager assets, Intent intent) {
        listenerTable = sdkArgs;
        context = ctx;
        return AstStatus.OK.getKey();
    }

    @Implementation
    protected int init(String locale, byte[] version, String appName) {
        post(() -> {
            current = null;
            language = locale;
            call(listenerTable, "dispatchInformationAvailable", AstContextType.SDK.getKey(),
                    AstInformationKey.SDK_VERSION.getKey(), SDK_VERSION.getBytes(StandardCharsets.UTF_8));
            if (users.isEmpty()) {
                call(listenerTable, "dispatchActivationBegin", AstDeviceType.VIRTUALDEVICE.getKey());
            } else {
                call(listenerTable, "dispatchLoginBegin", AstDeviceType.VIRTUALDEVICE.getKey(), userIds());
            }
        });
        return AstStatus.OK.getKey();
    }

    @Implementation
    protected int resume() {
        return AstStatus.OK.getKey();
    }

    /** Ends the session; users stay activated. Never calls appExit. */
    @Implementation
    protected void exit(int code) {
        post(() -> {
            current = null;
            transaction = null;
        });
    }

    @Implementation
    protected int nb_15() {
        return 0;
    }

    @Implementation
    protected void nb_16(byte[] fragment) {
        NbCrypto.log(fragment);
    }

    @Implementation
    protected String[] nb_12(long token) {
        return NbNetwork.headers(token);
    }

    // ---- HTTP channel, WebView proxy, hardware devices: NbNetwork

    @Implementation protected int nb_11(long t, byte[] certs) { return NbNetwork.loadCerts(t, certs); }
    @Implementation protected int nb_3a(long t, byte[] url, byte[] body, int timeout, boolean post, String[] headers) { return NbNetwork.send(t, url, body, timeout, post, headers); }
    @Implementation protected byte[] nb_4(long t) { return NbNetwork.body(t); }
    @Implementation protected void nb_6a(long t) { NbNetwork.cancel(t); }
    @Implementation protected void nb_6b(long t) { NbNetwork.teardown(t); }
    @Implementation protected int nb_17(byte[] certs) { return NbNetwork.proxyPort(certs); }
    @Implementation protected boolean nb_18(String host) { return NbNetwork.isHostAllowed(host); }
    @Implementation protected void setBtDevice(Object[][] table) { NbNetwork.btTable = table; }
    @Implementation protected void doDetectHwDevices() { post(() -> NbNetwork.detect(listenerTable)); }
    @Implementation protected void doConnectHwDevice(String name) { post(() -> NbNetwork.connect(listenerTable, name)); }
    @Implementation protected void doDisconnectHwDevice() { post(() -> NbNetwork.disconnect(listenerTable)); }

    /** The Java side reports a failing callback; shown on stderr. */
    @Implementation
    protected void doAlert(int dt, int source, int code) {
        System.err.println("nb stand-in: alert from source " + source + ", code " + code);
    }

    @Implementation
    protected boolean nb_21() {
        return true;
    }

    // ---- activation, login, PIN

    @Implementation
    protected void doActivation(int dt, byte[] pin, String userId, byte[] activationCode) {
        activate(dt, text(pin), userId, text(activationCode), "0");
    }

    /** The overload with a seed: the code comes first, the PIN after the user id; the seed starts the OTP counter. */
    @Implementation
    protected void doActivation(int dt, byte[] activationCode, String userId, byte[] pin, byte[] seed) {
        activate(dt, text(pin), userId, text(activationCode), text(seed));
    }

    private static void activate(int dt, String pin, String userId, String code, String seed) {
        post(() -> {
            if (unreachable) {
                call(listenerTable, "dispatchActivationEnd", dt, AstStatus.NOT_REACHABLE.getKey());
                return;
            }
            if (!issued(userId, code)) {
                call(listenerTable, "dispatchActivationEnd", dt, AstStatus.INVALID_ACTIVATION_CODE.getKey());
                return;
            }
            User user = new User();
            user.pin = pin;
            try {
                user.counter = Long.parseLong(seed);
            } catch (NumberFormatException e) {
                call(listenerTable, "dispatchActivationEnd", dt, AstStatus.INVALID_PARAMETER.getKey());
                return;
            }
            users.put(userId, user);
            call(listenerTable, "dispatchActivationEnd", dt, AstStatus.OK.getKey());
        });
    }

    @Implementation
    protected void doLogin(int dt, byte[] pin, String userId) {
        String p = text(pin);
        post(() -> {
            User user = users.get(userId);
            AstStatus status = user == null ? AstStatus.INVALID_USER_ID : check(user, p);
            String otp = null;
            if (status == AstStatus.OK) {
                current = userId;
                otp = otp(user);
                if (update != null && updateTable != null) {
                    // the update information first, then the status that hands it to the update listener
                    call(updateTable, "dispatchUpdateInformation", dt, AstStatus.UPDATE_AVAILABLE.getKey(),
                            update[0], update[1], AstUpdateType.CLIENT.getKey(), updateExpiry);
                    status = AstStatus.UPDATE_AVAILABLE;
                }
            }
            call(listenerTable, "dispatchLoginEnd", dt, status.getKey(), otp, userId,
                    user == null ? 0 : user.tries, 0);
        });
    }

    @Implementation
    protected void doPinChangeRequest(int dt) {
        post(() -> call(listenerTable, "dispatchPinChangeBegin", dt,
                (current == null ? AstStatus.LOGIN_REQUIRED : AstStatus.OK).getKey()));
    }

    @Implementation
    protected void doPinChange(int dt, int confirmation, byte[] oldPin, byte[] newPin) {
        String oldP = text(oldPin);
        String newP = text(newPin);
        post(() -> {
            User user = current == null ? null : users.get(current);
            AstStatus status;
            if (user == null) {
                status = AstStatus.LOGIN_REQUIRED;
            } else if (confirmation != AstConfirmation.OK.getKey()) {
                status = AstStatus.USER_CANCEL;
            } else {
                status = check(user, oldP);
                if (status == AstStatus.OK) {
                    user.pin = newP;
                }
            }
            call(listenerTable, "dispatchPinChangeEnd", dt, status.getKey(), user == null ? 0 : user.tries);
        });
    }

    // ---- transaction

    @Implementation
    protected void doPinRequired(int dt, int confirmation, byte[] pin) {
        String p = text(pin);
        post(() -> {
            User user = current == null ? null : users.get(current);
            if (unreachable) {
                call(listenerTable, "dispatchPinRequiredEnd", dt, AstStatus.NOT_REACHABLE.getKey(), 0);
                return;
            }
            if (transaction == null || user == null) {
                call(listenerTable, "dispatchPinRequiredEnd", dt, AstStatus.INVALID_STATE.getKey(), 0);
                return;
            }
            if (confirmation != AstConfirmation.OK.getKey()) {
                call(listenerTable, "dispatchPinRequiredEnd", dt, AstStatus.USER_CANCEL.getKey(), user.tries);
                endTransaction(dt, AstStatus.USER_CANCEL);
                return;
            }
            AstStatus status = check(user, p);
            call(listenerTable, "dispatchPinRequiredEnd", dt, status.getKey(), user.tries);
            if (status == AstStatus.OK) {
                transactionPinOk = true;
                call(listenerTable, "dispatchTransactionBegin", dt, transaction,
                        AstConfirmationType.CONFIRMATION_REQUIRED.getKey());
            } else if (user.tries == 0) {
                transaction = null;
            }
        });
    }

    @Implementation
    protected void doTransaction(int dt, int confirmation, String text) {
        post(() -> {
            if (transaction == null || !transactionPinOk) {
                call(listenerTable, "dispatchTransactionEnd", dt, AstStatus.INVALID_STATE.getKey());
                return;
            }
            endTransaction(dt, confirmation == AstConfirmation.OK.getKey() ? AstStatus.OK : AstStatus.USER_CANCEL);
        });
    }

    // ---- deactivation, properties

    /** A null user id deactivates every user. */
    @Implementation
    protected void doDeactivate(String userId) {
        post(() -> {
            AstStatus status = AstStatus.OK;
            if (userId == null) {
                users.clear();
            } else if (users.remove(userId) == null) {
                status = AstStatus.INVALID_USER_ID;
            }
            if (current != null && !users.containsKey(current)) {
                current = null;
            }
            call(listenerTable, "dispatchDeactivateEnd", status.getKey(), userIds());
        });
    }

    @Implementation
    protected void doSetPropertyRequest(int dt) {
        post(() -> call(listenerTable, "dispatchSetPropertyBegin", dt, AstStatus.OK.getKey()));
    }

    @Implementation
    protected void doSetProperty(int dt, byte[] key, byte[] value, int type, int owner, int major, int minor) {
        String k = owner + "/" + text(key);
        byte[] v = value == null ? null : value.clone();
        post(() -> {
            properties.put(k, new Object[] {v, type, major, minor});
            call(listenerTable, "dispatchSetPropertyEnd", dt, AstStatus.OK.getKey(), major, minor);
        });
    }

    @Implementation
    protected void doGetPropertyRequest(int dt) {
        post(() -> call(listenerTable, "dispatchGetPropertyBegin", dt, AstStatus.OK.getKey()));
    }

    @Implementation
    protected void doGetProperty(int dt, byte[] key, int owner) {
        String k = owner + "/" + text(key);
        post(() -> {
            Object[] p = properties.get(k);
            if (p == null) {
                call(listenerTable, "dispatchGetPropertyEnd", dt, AstStatus.PROPERTY_NOT_EXISTS.getKey(), null,
                        AstPropertyType.INVALID.getKey(), 0, 0);
            } else {
                call(listenerTable, "dispatchGetPropertyEnd", dt, AstStatus.OK.getKey(), p[0], p[1], p[2], p[3]);
            }
        });
    }

    // ---- update

    @Implementation
    protected void registerUpdate(Object[][] table, Intent intent) {
        updateTable = table;
        updateIntent = intent;
    }

    /** Opens the update URL on offer through the registered view intent. */
    @Implementation
    protected void doStartUpdate(int dt) {
        post(() -> call(updateTable, "dispatchUpdateBegin", dt, openUrl(0).getKey()));
    }

    @Implementation
    protected void doOpenInfoUrl(int dt) {
        post(() -> call(updateTable, "dispatchOpenInfoUrlEnd", dt, openUrl(1).getKey()));
    }

    // ---- offline functions: an OTP asks for the logged-in user's PIN first

    @Implementation
    protected void doRegisterOfflineFunctions(Object[][] table) {
        offlineTable = table;
        post(() -> call(listenerTable, "dispatchRegisterOfflineFunctionsEnd", AstStatus.OK.getKey()));
    }

    @Implementation
    protected void doGenerateOtp(byte[] sequence) {
        post(() -> {
            if (current == null) {
                call(offlineTable, "dispatchGenerateOtpEnd", AstStatus.LOGIN_REQUIRED.getKey(), null);
                return;
            }
            otpPending = true;
            call(offlineTable, "dispatchProvidePinBegin");
        });
    }

    @Implementation
    protected void doProvidePin(int confirmation, byte[] pin) {
        String p = text(pin);
        post(() -> {
            User user = current == null ? null : users.get(current);
            AstStatus status = user == null ? AstStatus.LOGIN_REQUIRED
                    : confirmation != AstConfirmation.OK.getKey() ? AstStatus.USER_CANCEL : check(user, p);
            call(offlineTable, "dispatchProvidePinEnd", status.getKey(), user == null ? 0 : user.tries, TRIES);
            if (otpPending && status != AstStatus.INVALID_PIN) {
                otpPending = false;
                call(offlineTable, "dispatchGenerateOtpEnd", status.getKey(), status == AstStatus.OK ? otp(user) : null);
            }
        });
    }

    // ---- messaging, media, tokens, keystorage, offline sequence, information, user calls, logging: NbCrypto

    @Implementation protected void doRegisterMessaging(Object[][] t) { post(NbCrypto.registerMessaging(listenerTable, t)); }
    @Implementation protected void doCreateIdentity() { post(NbCrypto.createIdentity()); }
    @Implementation protected void doExportIdentity(int mode, byte[] pw) { post(NbCrypto.exportIdentity(pw)); }
    @Implementation protected void doImport(int mode, byte[] data, byte[] pw) { post(NbCrypto.importIdentity(data, pw)); }
    @Implementation protected void doDeleteIdentity() { post(NbCrypto.deleteIdentity()); }
    @Implementation protected void doGetCertificates() { post(NbCrypto.getCertificates()); }
    @Implementation protected long createNewMessageSecurity() { return NbCrypto.open(); }
    @Implementation protected void destroyMessageSecurity(long h) { NbCrypto.close(h); }
    @Implementation protected int encrypt(long h, byte[] d, Object[] r, java.io.ByteArrayOutputStream o) { return NbCrypto.encrypt(h, d, r, o); }
    @Implementation protected int decrypt(long h, byte[] d, java.io.ByteArrayOutputStream o) { return NbCrypto.decrypt(h, d, o); }
    @Implementation protected int sign(long h, byte[] d, java.io.ByteArrayOutputStream o) { return NbCrypto.sign(h, d, o); }
    @Implementation protected int verify(long h, byte[] d, java.io.ByteArrayOutputStream o, java.io.ByteArrayOutputStream c) { return NbCrypto.verify(h, d, o, c); }
    @Implementation protected long createNewMediaEncrypt() { return NbCrypto.open(); }
    @Implementation protected void destroyMediaEncrypt(long h) { NbCrypto.close(h); }
    @Implementation protected int initMediaEncrypt(long h) { return NbCrypto.initMediaEncrypt(h); }
    @Implementation protected int updateMediaEncrypt(long h, byte[] d, java.io.ByteArrayOutputStream o) { return NbCrypto.updateMedia(h, d, o); }
    @Implementation protected int finalMediaEncrypt(long h, java.io.ByteArrayOutputStream o) { return NbCrypto.finalMediaEncrypt(h, o); }
    @Implementation protected long createNewMediaDecrypt() { return NbCrypto.open(); }
    @Implementation protected void destroyMediaDecrypt(long h) { NbCrypto.close(h); }
    @Implementation protected int initMediaDecrypt(long h, byte[] k) { return NbCrypto.initMediaDecrypt(h, k); }
    @Implementation protected int updateMediaDecrypt(long h, byte[] d, java.io.ByteArrayOutputStream o) { return NbCrypto.updateMedia(h, d, o); }
    @Implementation protected int finalMediaDecrypt(long h) { return NbCrypto.finalMediaDecrypt(h); }
    @Implementation protected long createNewMediaSign() { return NbCrypto.open(); }
    @Implementation protected void destroyMediaSign(long h) { NbCrypto.close(h); }
    @Implementation protected int initMediaSign(long h) { return NbCrypto.initMediaSign(h); }
    @Implementation protected int updateMediaSign(long h, byte[] d) { return NbCrypto.updateMediaSignature(h, d); }
    @Implementation protected int finalMediaSign(long h, java.io.ByteArrayOutputStream o) { return NbCrypto.finalMediaSign(h, o); }
    @Implementation protected long createNewMediaVerify() { return NbCrypto.open(); }
    @Implementation protected void destroyMediaVerify(long h) { NbCrypto.close(h); }
    @Implementation protected int initMediaVerify(long h, byte[] s) { return NbCrypto.initMediaVerify(h, s); }
    @Implementation protected int updateMediaVerify(long h, byte[] d) { return NbCrypto.updateMediaSignature(h, d); }
    @Implementation protected int finalMediaVerify(long h, java.io.ByteArrayOutputStream c) { return NbCrypto.finalMediaVerify(h, c); }
    @Implementation protected long createNewAccessTokenSecurity() { return NbCrypto.open(); }
    @Implementation protected void destroyAccessTokenSecurity(long h) { NbCrypto.close(h); }
    @Implementation protected int generateAccessToken(long h, byte[] k, java.io.ByteArrayOutputStream o) { return NbCrypto.generateAccessToken(h, k, o); }
    @Implementation protected int verifyAccessToken(long h, byte[] k, byte[] t) { return NbCrypto.verifyAccessToken(h, k, t); }
    @Implementation protected void registerKeystorage(Object[][] t) { post(NbCrypto.registerKeystorage(t)); }
    @Implementation protected void doSetPassword(byte[] pw) { post(NbCrypto.setPassword(pw)); }
    @Implementation protected void doChangePassword(byte[] o, byte[] n) { post(NbCrypto.changePassword(o, n)); }
    @Implementation protected void doResetPassword(byte[] pw) { post(NbCrypto.resetPassword(pw)); }
    @Implementation protected void doOpenKeystorage(byte[] pw) { post(NbCrypto.openKeystorage(pw)); }
    @Implementation protected void doGenerateSecureSequence(byte[] d) { post(NbCrypto.generateSecureSequence(offlineTable, () -> current, d)); }
    @Implementation protected void doGetReSynchronizationData() { post(NbCrypto.getReSynchronizationData(offlineTable, () -> current)); }
    @Implementation protected int getSsmsNodeInformation(java.util.List<String> r) { return NbCrypto.ssmsNode(current, r); }
    @Implementation protected void doSetUserId(String u) { post(NbCrypto.setUserId(listenerTable, u)); }
    @Implementation protected void doReactivation(byte[] c, String u, byte[] p) { post(NbCrypto.reactivate(listenerTable, users.keySet(), c, u, p)); }
    @Implementation protected void doPinUnblock(byte[] k, byte[] p) { post(NbCrypto.unblockPin(listenerTable, users.keySet(), k, p)); }
    @Implementation protected void doTransportPin(byte[] t, byte[] p) { post(NbCrypto.transportPin(listenerTable, () -> current, t, p)); }
    @Implementation protected void doCheckServerReachable() { post(NbCrypto.checkServerReachable(listenerTable)); }
    @Implementation protected void resetLogging() { NbCrypto.resetLogging(listenerTable); }

    // ---- the server side, for tests and the launcher

    /** The server sends a transaction to the logged-in user (nothing happens without one). */
    public static void sendTransaction(final String text) {
        post(() -> {
            if (current == null) {
                return;
            }
            transaction = text;
            transactionPinOk = false;
            int dt = AstDeviceType.VIRTUALDEVICE.getKey();
            call(listenerTable, "dispatchTransactionBlockBegin", dt, TRANSACTION_SECONDS);
            call(listenerTable, "dispatchPinRequiredBegin", dt, AstPinReason.TRANSACTION.getKey());
        });
    }

    /**
     * The server offers an app update: from the next login on, the login answers UPDATE_AVAILABLE
     * after sending the update information (title = update URL, detail = info URL, code = expiry).
     */
    public static void offerUpdate(final String updateUrl, final String infoUrl, final int expiry) {
        post(() -> {
            update = new String[] {updateUrl, infoUrl};
            updateExpiry = expiry;
        });
    }

    /** The server drops the connection. */
    public static void dropConnection() {
        post(() -> call(listenerTable, "dispatchServerConnection", AstDeviceType.VIRTUALDEVICE.getKey(),
                AstConnectionState.DISCONNECTED.getKey()));
    }

    /** The server reports the end of a reactivation with this status (the app never asks for one). */
    public static void reactivationEnded(final AstStatus status) {
        post(() -> call(listenerTable, "dispatchReActivationEnd", status.getKey()));
    }

    /** Waits (at most 10 s) until the stand-in thread has delivered every callback posted so far. */
    public static void awaitIdle() {
        long end = System.currentTimeMillis() + 10000;
        synchronized (LOCK) {
            while (pending > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("nb stand-in still busy");
                }
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Forgets users, properties, session and update offer (the registered tables stay). */
    public static void reset() {
        awaitIdle();
        NbCrypto.reset();
        users.clear();
        properties.clear();
        current = null;
        transaction = null;
        otpPending = false;
        update = null;
        issuedCodes.clear();
        unreachable = false;
    }

    /** A user activated earlier on this device with this PIN (call before the app starts). */
    public static void activated(final String userId, final String pin) {
        User user = new User();
        user.pin = pin;
        users.put(userId, user);
    }

    /** The operator issues this user's activation code: activation and reactivation take only this code. */
    public static void issueActivationCode(final String userId, final String code) {
        post(() -> issuedCodes.put(userId, code));
    }

    /** The server is (or is again) out of reach for activations, transaction PINs and reachability checks. */
    public static void unreachable(final boolean out) {
        post(() -> unreachable = out);
    }

    /** The text the app stored on the server under this device property key, or null. */
    public static String deviceProperty(String key) {
        awaitIdle();
        Object[] p = properties.get(AstPropertyOwner.OWNER_DEVICE.getKey() + "/" + key);
        return p == null ? null : text((byte[]) p[0]);
    }

    /** The language the app's last SDK start asked the server for. */
    public static String language() {
        awaitIdle();
        return language;
    }

    /** The users activated on this device now. */
    public static String[] activatedUsers() {
        awaitIdle();
        return userIds();
    }

    // ---- helpers

    private static AstStatus check(User user, String pin) {
        if (user.tries == 0) {
            return AstStatus.PIN_BLOCKED;
        }
        if (user.pin.equals(pin)) {
            user.tries = TRIES;
            return AstStatus.OK;
        }
        user.tries--;
        return AstStatus.INVALID_PIN;
    }

    private static void endTransaction(int dt, AstStatus status) {
        transaction = null;
        call(listenerTable, "dispatchTransactionEnd", dt, status.getKey());
        call(listenerTable, "dispatchTransactionBlockEnd", dt);
    }

    private static AstUpdateStatus openUrl(int which) {
        if (update == null || updateIntent == null) {
            return AstUpdateStatus.INVALID_STATE;
        }
        Intent intent = new Intent(updateIntent).setData(Uri.parse(update[which]));
        context.startActivity(intent);
        return AstUpdateStatus.OK;
    }

    private static String[] userIds() {
        return users.keySet().toArray(new String[0]);
    }

    /** The code issued for this user, if any, is the given one. */
    static boolean issued(String userId, String code) {
        return code != null && code.equals(issuedCodes.get(userId));
    }

    /** HOTP (RFC 4226): HMAC-SHA1 of the user's counter under its secret, truncated to 6 digits. */
    private static String otp(User user) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(user.secret, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(user.counter++).array());
            int o = h[h.length - 1] & 0xf;
            int bin = (h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | h[o + 3] & 0xff;
            return String.format("%06d", bin % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Secrets and keys arrive as null-terminated UTF-8. */
    static String text(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int n = bytes.length;
        while (n > 0 && bytes[n - 1] == 0) {
            n--;
        }
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }

    /** Calls the registered entry point named method, as the native library does through JNI. */
    static Object call(Object[][] table, String method, Object... args) {
        if (table == null) {
            return null;
        }
        for (Object[] row : table) {
            if (method.equals(row[1])) {
                for (Method m : ((Class<?>) row[0]).getDeclaredMethods()) {
                    if (m.getName().equals(method)) {
                        try {
                            return m.invoke(null, args);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(method, e);
                        }
                    }
                }
            }
        }
        throw new IllegalStateException("no entry point registered: " + method);
    }

    private static void post(final Runnable work) {
        synchronized (LOCK) {
            pending++;
        }
        THREAD.execute(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                synchronized (LOCK) {
                    pending--;
                    LOCK.notifyAll();
                }
            }
        });
    }
}
