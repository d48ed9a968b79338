package com.selrira.midapp.ast.sdk.sdkapi;

import static com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface.call;
import static com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface.text;

import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstLogStatus;
import com.selrira.midapp.ast.api.enums.AstStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the SDK's native library "nb" (see ShadowSdkInterface, whose one-line
 * methods delegate here): messaging identity and security, media streams, access tokens, the app
 * keystorage, the offline token's secure sequence and resynchronisation data, the SSMS node,
 * user id, reactivation, PIN unblock, transport PIN, server reachability and app log forwarding.
 * Real work with javax.crypto, state in memory for the process:
 * the messaging identity is a generated RSA key pair whose "certificate" is its X.509 public key
 * encoding; messages are AES-GCM with the key wrapped by RSA-OAEP for each recipient; media
 * streams are AES-CTR (the secrets are key and IV); signatures are SHA256withRSA carrying the
 * signer's certificate; access tokens are HS256 JSON web tokens keyed with the key data the
 * caller gives. Letters the server would post (PUK, transport PIN) come from {@link #letter}.
 * Methods that answer through callbacks copy their inputs at once and return the work for the
 * stand-in thread.
 */
public final class NbCrypto {

    private static final int TRIES = 3;
    private static final int DT = AstDeviceType.VIRTUALDEVICE.getKey();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SERVER_KEY = bytes(32);

    private static final Map<Long, Stream> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(0x1000);

    private static Object[][] messagingTable;
    private static Object[][] keystorageTable;
    private static Object[][] logTable;
    private static KeyPair identity;
    private static long identityCreated;
    private static String password;
    private static int passwordTries = TRIES;
    private static int pukTries = TRIES;
    private static int resyncIndex;
    private static String userId;
    private static final StringBuilder logLine = new StringBuilder();
    private static final ThreadLocal<Boolean> forwarding = new ThreadLocal<>();

    /** State of one handle of the message, media or token natives. */
    private static final class Stream {
        Cipher cipher;
        Signature signature;
        byte[] out;
    }

    private NbCrypto() {
    }

    // ---- the server side, for tests

    /** A letter the server posts to a user: kind "PUK" or "TPIN" (transport PIN), eight digits. */
    public static String letter(String user, String kind) {
        byte[] h = hmac(SERVER_KEY, kind + ":" + user);
        return String.format("%08d", ((h[0] & 0x7f) << 24 | (h[1] & 0xff) << 16 | (h[2] & 0xff) << 8 | (h[3] & 0xff))
                % 100000000);
    }

    /** Forgets identity, keystorage password, user id, counters, log forwarding and handles. */
    public static void reset() {
        ShadowSdkInterface.awaitIdle();
        identity = null;
        password = null;
        passwordTries = TRIES;
        pukTries = TRIES;
        resyncIndex = 0;
        userId = null;
        logTable = null;
        handles.clear();
    }

    // ---- messaging identity

    static Runnable registerMessaging(Object[][] listenerTable, Object[][] table) {
        messagingTable = table;
        return () -> call(listenerTable, "dispatchRegisterMessagingEnd", AstStatus.OK.getKey());
    }

    static Runnable createIdentity() {
        return () -> {
            if (identity != null) {
                call(messagingTable, "createIdentityEnd", AstStatus.ALREADY_CREATED.getKey(), null, null);
                return;
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                identity = generator.generateKeyPair();
                identityCreated = System.currentTimeMillis();
                call(messagingTable, "createIdentityEnd", AstStatus.OK.getKey(), certificate(), keyId());
            } catch (GeneralSecurityException e) {
                call(messagingTable, "createIdentityEnd", AstStatus.INTERNAL_ERROR.getKey(), null, null);
            }
        };
    }

    /** The identity (private key and certificate) encrypted with AES-GCM under PBKDF2 of the password. */
    static Runnable exportIdentity(byte[] pw) {
        char[] secret = chars(pw);
        return () -> {
            if (identity == null) {
                call(messagingTable, "exportIdentityEnd", AstStatus.NOT_AVAILABLE.getKey(), null);
                return;
            }
            try {
                byte[] salt = bytes(16);
                byte[] iv = bytes(12);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, passwordKey(secret, salt), new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(join(identity.getPrivate().getEncoded(), certificate()));
                call(messagingTable, "exportIdentityEnd", AstStatus.OK.getKey(), join(salt, iv, sealed));
            } catch (GeneralSecurityException e) {
                call(messagingTable, "exportIdentityEnd", AstStatus.INTERNAL_ERROR.getKey(), null);
            }
        };
    }

    static Runnable importIdentity(byte[] data, byte[] pw) {
        char[] secret = chars(pw);
        byte[] copy = data == null ? null : data.clone();
        return () -> {
            AstStatus status;
            try {
                byte[][] parts = split(copy);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, passwordKey(secret, parts[0]), new GCMParameterSpec(128, parts[1]));
                byte[][] keys = split(cipher.doFinal(parts[2]));
                KeyFactory factory = KeyFactory.getInstance("RSA");
                identity = new KeyPair(factory.generatePublic(new X509EncodedKeySpec(keys[1])),
                        factory.generatePrivate(new PKCS8EncodedKeySpec(keys[0])));
                identityCreated = System.currentTimeMillis();
                status = AstStatus.OK;
            } catch (javax.crypto.AEADBadTagException e) {
                status = AstStatus.INVALID_PASSWORD;
            } catch (IOException | GeneralSecurityException | RuntimeException e) {
                status = AstStatus.INVALID_PARAMETER;
            }
            call(messagingTable, "importEnd", status.getKey());
        };
    }

    static Runnable deleteIdentity() {
        return () -> {
            AstStatus status = identity == null ? AstStatus.NOT_AVAILABLE : AstStatus.OK;
            identity = null;
            call(messagingTable, "deleteIdentityEnd", status.getKey());
        };
    }

    /** Serial number (key id), expiry one year after creation (UTC, yyyyMMddHHmmss'Z'), certificate. */
    static Runnable getCertificates() {
        return () -> {
            if (identity == null) {
                call(messagingTable, "getCertificatesEnd", AstStatus.NOT_AVAILABLE.getKey(), null, null, null);
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            byte[] expiry = format.format(new Date(identityCreated + 365L * 24 * 3600 * 1000))
                    .getBytes(StandardCharsets.US_ASCII);
            call(messagingTable, "getCertificatesEnd", AstStatus.OK.getKey(), keyId(), expiry, certificate());
        };
    }

    // ---- handles

    static long open() {
        long handle = nextHandle.incrementAndGet();
        handles.put(handle, new Stream());
        return handle;
    }

    static void close(long handle) {
        handles.remove(handle);
    }

    // ---- messaging security

    /** For each recipient certificate (own identity when none are given) the wrapped AES key, then IV and data. */
    static int encrypt(long handle, byte[] data, Object[] recipients, ByteArrayOutputStream out) {
        if (!handles.containsKey(handle) || data == null) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
        if (recipients == null && identity == null) {
            return AstStatus.NOT_AVAILABLE.getKey();
        }
        Object[] certs = recipients != null ? recipients : new Object[] {certificate()};
        try {
            byte[] key = bytes(32);
            byte[] iv = bytes(12);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(buffer);
            body.writeInt(certs.length);
            for (Object cert : certs) {
                Cipher wrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                try {
                    wrap.init(Cipher.ENCRYPT_MODE, publicKey((byte[]) cert));
                } catch (GeneralSecurityException | RuntimeException e) {
                    return AstStatus.UNKNOWN_CERTIFICATE.getKey();
                }
                write(body, (byte[]) cert);
                write(body, wrap.doFinal(key));
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            write(body, iv);
            write(body, cipher.doFinal(data));
            out.write(buffer.toByteArray());
            return AstStatus.OK.getKey();
        } catch (IOException | GeneralSecurityException e) {
            return AstStatus.INTERNAL_ERROR.getKey();
        }
    }

    static int decrypt(long handle, byte[] data, ByteArrayOutputStream out) {
        if (!handles.containsKey(handle) || data == null) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
        if (identity == null) {
            return AstStatus.NOT_AVAILABLE.getKey();
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            byte[] key = null;
            for (int n = in.readInt(); n > 0; n--) {
                byte[] cert = read(in);
                byte[] wrapped = read(in);
                if (Arrays.equals(cert, certificate())) {
                    Cipher unwrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                    unwrap.init(Cipher.DECRYPT_MODE, identity.getPrivate());
                    key = unwrap.doFinal(wrapped);
                }
            }
            byte[] iv = read(in);
            byte[] sealed = read(in);
            if (key == null) {
                return AstStatus.ACCESS_DENIED.getKey();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            out.write(cipher.doFinal(sealed));
            return AstStatus.OK.getKey();
        } catch (GeneralSecurityException e) {
            return AstStatus.FAILED.getKey();
        } catch (IOException | RuntimeException e) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
    }

    /** Signed data: the signer's certificate, the data and its signature. */
    static int sign(long handle, byte[] data, ByteArrayOutputStream out) {
        if (!handles.containsKey(handle) || data == null) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
        if (identity == null) {
            return AstStatus.NOT_AVAILABLE.getKey();
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(identity.getPrivate());
            signature.update(data);
            out.write(join(certificate(), data, signature.sign()));
            return AstStatus.OK.getKey();
        } catch (IOException | GeneralSecurityException e) {
            return AstStatus.INTERNAL_ERROR.getKey();
        }
    }

    static int verify(long handle, byte[] signed, ByteArrayOutputStream data, ByteArrayOutputStream certificate) {
        if (!handles.containsKey(handle) || signed == null) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
        try {
            byte[][] parts = split(signed);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey(parts[0]));
            signature.update(parts[1]);
            if (!signature.verify(parts[2])) {
                return AstStatus.FAILED.getKey();
            }
            data.write(parts[1]);
            certificate.write(parts[0]);
            return AstStatus.OK.getKey();
        } catch (GeneralSecurityException e) {
            return AstStatus.FAILED.getKey();
        } catch (IOException | RuntimeException e) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
    }

    // ---- media: AES-CTR streams, signatures over the stream

    static int initMediaEncrypt(long handle) {
        return initMedia(handle, Cipher.ENCRYPT_MODE, join(bytes(32), bytes(16)));
    }

    static int initMediaDecrypt(long handle, byte[] secrets) {
        return initMedia(handle, Cipher.DECRYPT_MODE, secrets);
    }

    /** Secrets = 32-byte key followed by the 16-byte IV, as finalMediaEncrypt hands them out. */
    private static int initMedia(long handle, int mode, byte[] secrets) {
        Stream stream = handles.get(handle);
        if (stream == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        try {
            byte[][] parts = split(secrets);
            if (parts.length != 2 || parts[0].length != 32 || parts[1].length != 16) {
                return AstStatus.INVALID_KEY_LENGTH.getKey();
            }
            stream.cipher = Cipher.getInstance("AES/CTR/NoPadding");
            stream.cipher.init(mode, new SecretKeySpec(parts[0], "AES"), new IvParameterSpec(parts[1]));
            stream.out = secrets.clone();
            return AstStatus.OK.getKey();
        } catch (IOException | RuntimeException e) {
            return AstStatus.INVALID_KEY_LENGTH.getKey();
        } catch (GeneralSecurityException e) {
            return AstStatus.INVALID_KEY.getKey();
        }
    }

    static int updateMedia(long handle, byte[] data, ByteArrayOutputStream out) {
        Stream stream = handles.get(handle);
        if (stream == null || stream.cipher == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        if (data == null) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
        byte[] result = stream.cipher.update(data);
        if (result != null) {
            out.write(result, 0, result.length);
        }
        return AstStatus.OK.getKey();
    }

    /** Ends an encrypt stream, handing out its secrets. */
    static int finalMediaEncrypt(long handle, ByteArrayOutputStream secrets) {
        Stream stream = handles.get(handle);
        if (stream == null || stream.cipher == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        secrets.write(stream.out, 0, stream.out.length);
        stream.cipher = null;
        return AstStatus.OK.getKey();
    }

    static int finalMediaDecrypt(long handle) {
        Stream stream = handles.get(handle);
        if (stream == null || stream.cipher == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        stream.cipher = null;
        return AstStatus.OK.getKey();
    }

    static int initMediaSign(long handle) {
        Stream stream = handles.get(handle);
        if (stream == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        if (identity == null) {
            return AstStatus.NOT_AVAILABLE.getKey();
        }
        try {
            stream.signature = Signature.getInstance("SHA256withRSA");
            stream.signature.initSign(identity.getPrivate());
            stream.out = certificate();
            return AstStatus.OK.getKey();
        } catch (GeneralSecurityException e) {
            return AstStatus.INTERNAL_ERROR.getKey();
        }
    }

    /** The signature given is the signer's certificate and the signature value, as finalMediaSign makes it. */
    static int initMediaVerify(long handle, byte[] signature) {
        Stream stream = handles.get(handle);
        if (stream == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        try {
            byte[][] parts = split(signature);
            stream.signature = Signature.getInstance("SHA256withRSA");
            stream.signature.initVerify(publicKey(parts[0]));
            stream.out = signature.clone();
            return AstStatus.OK.getKey();
        } catch (IOException | RuntimeException e) {
            return AstStatus.INVALID_PARAMETER.getKey();
        } catch (GeneralSecurityException e) {
            return AstStatus.UNKNOWN_CERTIFICATE.getKey();
        }
    }

    static int updateMediaSignature(long handle, byte[] data) {
        Stream stream = handles.get(handle);
        if (stream == null || stream.signature == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        try {
            stream.signature.update(data);
            return AstStatus.OK.getKey();
        } catch (GeneralSecurityException | RuntimeException e) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
    }

    static int finalMediaSign(long handle, ByteArrayOutputStream out) {
        Stream stream = handles.get(handle);
        if (stream == null || stream.signature == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        try {
            byte[] result = join(stream.out, stream.signature.sign());
            out.write(result, 0, result.length);
            stream.signature = null;
            return AstStatus.OK.getKey();
        } catch (GeneralSecurityException e) {
            return AstStatus.INTERNAL_ERROR.getKey();
        }
    }

    /** OK with the signer's certificate when the stream matches the signature, else FAILED. */
    static int finalMediaVerify(long handle, ByteArrayOutputStream certificate) {
        Stream stream = handles.get(handle);
        if (stream == null || stream.signature == null) {
            return AstStatus.INVALID_STATE.getKey();
        }
        try {
            byte[][] parts = split(stream.out);
            boolean valid = stream.signature.verify(parts[1]);
            stream.signature = null;
            if (!valid) {
                return AstStatus.FAILED.getKey();
            }
            certificate.write(parts[0], 0, parts[0].length);
            return AstStatus.OK.getKey();
        } catch (IOException | GeneralSecurityException e) {
            return AstStatus.FAILED.getKey();
        }
    }

    // ---- access tokens: HS256 JSON web tokens keyed with the given key data

    static int generateAccessToken(long handle, byte[] key, ByteArrayOutputStream out) {
        if (!handles.containsKey(handle)) {
            return AstStatus.INVALID_STATE.getKey();
        }
        if (key == null || key.length == 0) {
            return AstStatus.INVALID_KEY.getKey();
        }
        String claims = "{\"iat\":" + System.currentTimeMillis() / 1000 + ",\"jti\":\"" + hex(bytes(16)) + "\""
                + (userId == null ? "" : ",\"sub\":\"" + userId + "\"") + "}";
        String body = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64(claims.getBytes(StandardCharsets.UTF_8));
        byte[] token = (body + "." + base64(hmac(key, body))).getBytes(StandardCharsets.US_ASCII);
        out.write(token, 0, token.length);
        return AstStatus.OK.getKey();
    }

    static int verifyAccessToken(long handle, byte[] key, byte[] token) {
        if (!handles.containsKey(handle)) {
            return AstStatus.INVALID_STATE.getKey();
        }
        if (key == null || key.length == 0) {
            return AstStatus.INVALID_KEY.getKey();
        }
        String text = token == null ? "" : new String(token, StandardCharsets.US_ASCII);
        int dot = text.lastIndexOf('.');
        if (dot < 0 || text.indexOf('.') == dot) {
            return AstStatus.INVALID_PARAMETER.getKey();
        }
        boolean valid = text.substring(dot + 1).equals(base64(hmac(key, text.substring(0, dot))));
        return (valid ? AstStatus.OK : AstStatus.FAILED).getKey();
    }

    // ---- keystorage: one password with limited tries

    static Runnable registerKeystorage(Object[][] table) {
        keystorageTable = table;
        return () -> {
            if (password == null) {
                call(keystorageTable, "dispatchPasswordIsNotSet");
            }
        };
    }

    static Runnable setPassword(byte[] pw) {
        String p = text(pw);
        return () -> {
            AstStatus status = password != null ? AstStatus.INVALID_STATE
                    : p == null || p.isEmpty() ? AstStatus.INVALID_PASSWORD : AstStatus.OK;
            if (status == AstStatus.OK) {
                password = p;
                passwordTries = TRIES;
            }
            call(keystorageTable, "dispatchSetPasswordEnd", status.getKey());
        };
    }

    static Runnable openKeystorage(byte[] pw) {
        String p = text(pw);
        return () -> call(keystorageTable, "dispatchOpenKeystorageEnd", checkPassword(p).getKey(), passwordTries,
                TRIES);
    }

    static Runnable changePassword(byte[] oldPw, byte[] newPw) {
        String oldP = text(oldPw);
        String newP = text(newPw);
        return () -> {
            AstStatus status = checkPassword(oldP);
            if (status == AstStatus.OK && (newP == null || newP.isEmpty())) {
                status = AstStatus.INVALID_PASSWORD;
            } else if (status == AstStatus.OK) {
                password = newP;
            }
            call(keystorageTable, "dispatchChangePasswordEnd", status.getKey(), passwordTries, TRIES);
        };
    }

    /** With the current password, forgets the password (and so the keystorage's content). */
    static Runnable resetPassword(byte[] pw) {
        String p = text(pw);
        return () -> {
            AstStatus status = checkPassword(p);
            if (status == AstStatus.OK) {
                password = null;
            }
            call(keystorageTable, "dispatchResetPasswordEnd", status.getKey());
            if (status == AstStatus.OK) {
                call(keystorageTable, "dispatchPasswordIsNotSet");
            }
        };
    }

    private static AstStatus checkPassword(String p) {
        if (password == null) {
            return AstStatus.INVALID_STATE;
        }
        if (passwordTries == 0) {
            return AstStatus.PASSWORD_BLOCKED;
        }
        if (password.equals(p)) {
            passwordTries = TRIES;
            return AstStatus.OK;
        }
        passwordTries--;
        return passwordTries == 0 ? AstStatus.PASSWORD_BLOCKED : AstStatus.INVALID_PASSWORD;
    }

    // ---- offline token of the logged-in user: keyed with a per-user secret of the server

    static Runnable generateSecureSequence(Object[][] offlineTable, Supplier<String> current, byte[] data) {
        byte[] copy = data == null ? new byte[0] : data.clone();
        return () -> {
            String user = current.get();
            if (user == null) {
                call(offlineTable, "dispatchGenerateSecureSequenceEnd", AstStatus.LOGIN_REQUIRED.getKey(), null);
                return;
            }
            byte[] sequence = Arrays.copyOf(hmac(hmac(SERVER_KEY, "TOKEN:" + user), hex(copy)), 16);
            call(offlineTable, "dispatchGenerateSecureSequenceEnd", AstStatus.OK.getKey(), sequence);
        };
    }

    static Runnable getReSynchronizationData(Object[][] offlineTable, Supplier<String> current) {
        return () -> {
            String user = current.get();
            if (user == null) {
                call(offlineTable, "dispatchGetReSynchronizationDataEnd", AstStatus.LOGIN_REQUIRED.getKey(), null, -1);
                return;
            }
            int index = ++resyncIndex;
            String data = hex(Arrays.copyOf(hmac(hmac(SERVER_KEY, "TOKEN:" + user), "ATC:" + index), 10));
            call(offlineTable, "dispatchGetReSynchronizationDataEnd", AstStatus.OK.getKey(), data, index);
        };
    }

    // ---- information, user id, reactivation, PIN unblock, transport PIN, server

    /** The server node serving the logged-in user; none without a session. */
    static int ssmsNode(String current, List<String> result) {
        if (current == null) {
            return 1;
        }
        result.add("node-" + (hmac(SERVER_KEY, "NODE:" + current)[0] & 3));
        return 0;
    }

    static Runnable setUserId(Object[][] listenerTable, String user) {
        return () -> {
            AstStatus status = user == null || user.isEmpty() ? AstStatus.INVALID_USER_ID : AstStatus.OK;
            if (status == AstStatus.OK) {
                userId = user;
            }
            call(listenerTable, "dispatchSetUserIdEnd", status.getKey());
        };
    }

    /** An activated user gets a new activation on this device with a new PIN. */
    static Runnable reactivate(Object[][] listenerTable, Set<String> users, byte[] code, String user, byte[] pin) {
        String c = text(code);
        String p = text(pin);
        return () -> {
            AstStatus status = !users.contains(user) ? AstStatus.INVALID_USER_ID
                    : !ShadowSdkInterface.issued(user, c) ? AstStatus.INVALID_ACTIVATION_CODE : AstStatus.OK;
            if (status == AstStatus.OK) {
                ShadowSdkInterface.activated(user, p);
            }
            call(listenerTable, "dispatchReActivationEnd", status.getKey());
        };
    }

    /** The PUK of the letter names the user; the new PIN replaces the (blocked) one. */
    static Runnable unblockPin(Object[][] listenerTable, Set<String> users, byte[] puk, byte[] pin) {
        String k = text(puk);
        String p = text(pin);
        return () -> {
            call(listenerTable, "dispatchPinUnblockBegin");
            String user = null;
            for (String u : users) {
                if (pukTries > 0 && letter(u, "PUK").equals(k)) {
                    user = u;
                }
            }
            AstStatus status = pukTries == 0 ? AstStatus.LOCKED_USER : AstStatus.INVALID_PUK;
            if (user != null) {
                ShadowSdkInterface.activated(user, p);
                pukTries = TRIES;
                status = AstStatus.OK;
            } else if (pukTries > 0) {
                pukTries--;
            }
            call(listenerTable, "dispatchPinUnblockEnd", status.getKey(), pukTries);
        };
    }

    /** The logged-in user's transport PIN (from the letter) is checked, then the new PIN is set. */
    static Runnable transportPin(Object[][] listenerTable, Supplier<String> current, byte[] tsPin, byte[] pin) {
        String t = text(tsPin);
        String p = text(pin);
        return () -> {
            String user = current.get();
            if (user == null) {
                call(listenerTable, "dispatchTransportPinEnd", AstStatus.LOGIN_REQUIRED.getKey());
                return;
            }
            boolean ok = letter(user, "TPIN").equals(t);
            call(listenerTable, "dispatchTransportPinBegin",
                    (ok ? AstCheckPinReason.SC_OK : AstCheckPinReason.SC_INVALID).getKey());
            if (ok) {
                ShadowSdkInterface.activated(user, p);
            }
            call(listenerTable, "dispatchTransportPinEnd", (ok ? AstStatus.OK : AstStatus.INVALID_PIN).getKey());
        };
    }

    static Runnable checkServerReachable(Object[][] listenerTable) {
        return () -> call(listenerTable, "dispatchServerConnection", DT,
                (ShadowSdkInterface.unreachable ? AstConnectionState.NOT_REACHABLE : AstConnectionState.REACHABLE).getKey());
    }

    // ---- app logging

    /** From now on every complete log entry goes to the app's log listener. */
    static void resetLogging(Object[][] listenerTable) {
        synchronized (logLine) {
            logLine.setLength(0);
            logTable = listenerTable;
        }
    }

    /** A fragment of a log entry (null-terminated); "\n" ends the entry. */
    static void log(byte[] fragment) {
        if (logTable == null || Boolean.TRUE.equals(forwarding.get())) {
            return;
        }
        String text = text(fragment);
        String line = null;
        synchronized (logLine) {
            if (text == null || !text.equals("\n")) {
                logLine.append(text);
                return;
            }
            line = logLine.toString();
            logLine.setLength(0);
        }
        forwarding.set(true);
        try {
            call(logTable, "dispatchReceiveLogMessage", line, AstLogStatus.LOG.getKey());
        } finally {
            forwarding.set(false);
        }
    }

    // ---- helpers

    private static byte[] certificate() {
        return identity.getPublic().getEncoded();
    }

    private static byte[] keyId() {
        try {
            return Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(certificate()), 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PublicKey publicKey(byte[] certificate) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(certificate));
    }

    private static SecretKeySpec passwordKey(char[] secret, byte[] salt) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(secret, salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    private static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Length-prefixed parts, read back by {@link #split}. */
    private static byte[] join(byte[]... parts) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            for (byte[] part : parts) {
                write(out, part);
            }
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[][] split(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        java.util.ArrayList<byte[]> parts = new java.util.ArrayList<>();
        while (in.available() > 0) {
            parts.add(read(in));
        }
        return parts.toArray(new byte[0][]);
    }

    private static void write(DataOutputStream out, byte[] part) throws IOException {
        out.writeInt(part.length);
        out.write(part);
    }

    private static byte[] read(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0 || n > in.available()) {
            throw new IOException("bad length");
        }
        byte[] part = new byte[n];
        in.readFully(part);
        return part;
    }

    private static char[] chars(byte[] bytes) {
        String s = text(bytes);
        return s == null ? new char[0] : s.toCharArray();
    }
}
