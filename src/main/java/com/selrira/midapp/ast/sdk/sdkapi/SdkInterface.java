/*
 * Binds Java to a native library: every method except the static runSelfTest is declared native,
 * so their behaviour lives outside Java. The class declares no fields, so callers such as
 * AstSdkFactory and SdkBootstrap create a new instance for each use, and no Java-side state links
 * one call to the next. The messaging, media and access-token methods share a shape: each
 * createNew* returns a long, and the matching init, update, final and destroy methods take a long
 * token as their first parameter. Results other than the int or long return travel back through
 * ByteArrayOutputStream or List arguments.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkInterface {

    /**
     * Takes a two-dimensional Object array of arguments together with the Android context, its
     * AssetManager and an Intent, and returns an int. runSelfTest calls neither this method nor
     * setJavaWrapperCallbacks.
     */
    public native int createSdk(Object[][] sdkArgs, Context context, AssetManager assets, Intent intent);

    public native void exit(final int childProcessId);

    public native int init(final String resourcePath, final byte[] extensionData, final String defaultResourcePath);

    public native void nb_13(final boolean flag);

    /**
     * runSelfTest and SdkBootstrap.activate both stop early unless this returns exactly -1.
     */
    public native int nb_15();

    /**
     * The synchronized modifier locks only the receiving instance. Calls made through separate
     * SdkInterface objects, which callers here create freely, are therefore not serialized against
     * each other.
     */
    public synchronized native void nb_16(final byte[] obfuscatedState);

    public native byte[] getProxyPublicKey();

    public native int nb_17(final byte[] data);

    public native boolean nb_18(final String plainString);

    /**
     * Returns a String array; runSelfTest and SdkBootstrap.activate both call it with 0L, and
     * runSelfTest reads indexes 0 through 6 of the result.
     */
    public native String[] nb_12(final long token);

    public native void nb_19(final WebView webView);

    public native void nb_20(final WebView webView);

    public native boolean nb_21();

    public native void resetLogging();

    /**
     * The method is static and the class has no fields, so it builds its own instance; reusing an
     * existing one would share no extra Java state.
     */
    public static void runSelfTest() {
        final SdkInterface sdkInterface = new SdkInterface();

        // the calls below only run when nb_15() returns -1; they keep every native method referenced
        if (sdkInterface.nb_15() != -1) {
            return;
        }
        // Every argument below is read from this String array and cast through Object to the
        // parameter's declared type, so each call compiles whatever that type is. The same index,
        // such as info[0], is reused as int, byte[], long, boolean, WebView, Intent or Object[][].
        final String[] info = sdkInterface.nb_12(0L);

        // Both doActivation overloads are called: this four-argument form and, next, the form with
        // a fifth byte array.
        sdkInterface.doActivation(((Integer) (Object) info[0]).intValue(), (byte[]) (Object) info[1], info[2],
                        (byte[]) (Object) info[3]);

        sdkInterface.doActivation(((Integer) (Object) info[0]).intValue(), (byte[]) (Object) info[1], info[2],
                        (byte[]) (Object) info[3], (byte[]) (Object) info[4]);

        sdkInterface.doAlert((Integer) (Object) info[0], (Integer) (Object) info[1], (Integer) (Object) info[2]);

        sdkInterface.doChangePassword((byte[]) (Object) info[0], (byte[]) (Object) info[1]);

        sdkInterface.doCheckServerReachable();

        sdkInterface.doConnectHwDevice(info[0]);

        sdkInterface.doDeactivate(info[0]);

        sdkInterface.doDetectHwDevices();

        sdkInterface.doDisconnectHwDevice();

        sdkInterface.doGenerateOtp((byte[]) (Object) info[0]);

        sdkInterface.doGenerateSecureSequence((byte[]) (Object) info[0]);

        sdkInterface.doGetProperty((Integer) (Object) info[0], (byte[]) (Object) info[1],
                        (Integer) (Object) info[2]);

        sdkInterface.doGetPropertyRequest((Integer) (Object) info[0]);

        sdkInterface.doGetReSynchronizationData();

        sdkInterface.doLogin((Integer) (Object) info[0], (byte[]) (Object) info[1],
                        info[2]);

        sdkInterface.doOpenInfoUrl((Integer) (Object) info[0]);

        sdkInterface.doOpenKeystorage((byte[]) (Object) info[0]);

        sdkInterface.doPinChange((Integer) (Object) info[0], (Integer) (Object) info[1],
                        (byte[]) (Object) info[2],
                        (byte[]) (Object) info[3]);

        sdkInterface.doPinChangeRequest((Integer) (Object) info[0]);

        sdkInterface.doPinRequired((Integer) (Object) info[0], (Integer) (Object) info[1],
                        (byte[]) (Object) info[2]);

        sdkInterface.doPinUnblock((byte[]) (Object) info[0], (byte[]) (Object) info[1]);

        sdkInterface.doProvidePin((Integer) (Object) info[0], (byte[]) (Object) info[1]);

        sdkInterface.doReactivation((byte[]) (Object) info[0], info[1],
                        (byte[]) (Object) info[2]);

        // Object[][] arguments here and for registerKeystorage, registerUpdate, setBtDevice and
        // doRegisterMessaging are cast from a String element in the same way.
        sdkInterface.doRegisterOfflineFunctions((Object[][]) (Object) info[0]);

        sdkInterface.doResetPassword((byte[]) (Object) info[0]);

        sdkInterface.doSetPassword((byte[]) (Object) info[0]);

        sdkInterface.doSetProperty((Integer) (Object) info[0], (byte[]) (Object) info[1],
                        (byte[]) (Object) info[2], (Integer) (Object) info[3], (Integer) (Object) info[4],
                        (Integer) (Object) info[5], (Integer) (Object) info[6]);

        sdkInterface.doSetPropertyRequest((Integer) (Object) info[0]);

        sdkInterface.doSetUserId(info[0]);

        sdkInterface.doStartUpdate((Integer) (Object) info[0]);

        sdkInterface.doTransaction((Integer) (Object) info[0], (Integer) (Object) info[1],
                        info[2]);

        sdkInterface.doTransportPin((byte[]) (Object) info[0], (byte[]) (Object) info[1]);

        sdkInterface.exit((Integer) (Object) info[0]);

        sdkInterface.init(info[0], (byte[]) (Object) info[1], info[2]);

        sdkInterface.nb_11((Long) (Object) info[0], (byte[]) (Object) info[1]);

        sdkInterface.nb_12((Long) (Object) info[0]);

        sdkInterface.nb_13((Boolean) (Object) info[0]);

        sdkInterface.nb_15();

        sdkInterface.nb_16((byte[]) (Object) info[0]);

        sdkInterface.nb_3a((Long) (Object) info[0], (byte[]) (Object) info[1],
                        (byte[]) (Object) info[2], (Integer) (Object) info[3], (Boolean) (Object) info[4],
                        (String[]) (Object) info[5]);

        sdkInterface.nb_4((Long) (Object) info[0]);

        sdkInterface.nb_6a((Long) (Object) info[0]);

        sdkInterface.nb_6b((Long) (Object) info[0]);

        sdkInterface.nb_9((byte[]) (Object) info[0], (byte[]) (Object) info[1], (byte[]) (Object) info[2]);

        sdkInterface.registerKeystorage((Object[][]) (Object) info[0]);

        sdkInterface.registerUpdate((Object[][]) (Object) info[0], (Intent) (Object) info[1]);

        sdkInterface.resume();

        sdkInterface.setBtDevice((Object[][]) (Object) info[0]);

        sdkInterface.setBtDeviceAlert((Integer) (Object) info[0]);

        sdkInterface.suspend();

        sdkInterface.enableAtcResynchronizationDuringNextLogin();

        sdkInterface.nb_17((byte[]) (Object) info[0]);

        sdkInterface.nb_18(info[0]);

        sdkInterface.nb_19((WebView) (Object) info[0]);

        sdkInterface.nb_20((WebView) (Object) info[0]);

        sdkInterface.nb_21();

        sdkInterface.getProxyPublicKey();

        sdkInterface.resetLogging();

        sdkInterface.doRegisterMessaging((Object[][]) (Object) info[0]);

        // messaging
        sdkInterface.doCreateIdentity();
        sdkInterface.doExportIdentity((Integer) (Object) info[0], (byte[]) (Object) info[1]);
        sdkInterface.doGetCertificates();
        sdkInterface.doImport((Integer) (Object) info[0], (byte[]) (Object) info[1], (byte[]) (Object) info[2]);
        sdkInterface.doDeleteIdentity();

        // The messaging calls take a long token, an input byte array and ByteArrayOutputStream
        // arguments. Their return type is int, so any bytes they produce can reach the caller only
        // through those streams.
        sdkInterface.encrypt((Long) (Object) info[0], (byte[]) (Object) info[1], (Object[]) (Object) info[2],
                (ByteArrayOutputStream) (Object) info[3]);
        sdkInterface.decrypt((Long) (Object) info[0], (byte[]) (Object) info[1], (ByteArrayOutputStream) (Object) info[2]);

        sdkInterface.sign((Long) (Object) info[0], (byte[]) (Object) info[1], (ByteArrayOutputStream) (Object) info[2]);
        sdkInterface.verify((Long) (Object) info[0], (byte[]) (Object) info[1], (ByteArrayOutputStream) (Object) info[2], (ByteArrayOutputStream) (Object) info[3]);

        sdkInterface.createNewMessageSecurity();
        sdkInterface.destroyMessageSecurity((Long) (Object) info[0]);

        // media encrypt

        sdkInterface.createNewMediaEncrypt();
        // Each media group below is called in the same order: createNew*, destroy*, init*,
        // update*, final*, with every token argument read from info[0].
        sdkInterface.destroyMediaEncrypt((Long) (Object) info[0]);

        sdkInterface.initMediaEncrypt((Long) (Object) info[0]);
        sdkInterface.updateMediaEncrypt((Long) (Object) info[0],  (byte[]) (Object) info[1], (ByteArrayOutputStream) (Object) info[2]);
        sdkInterface.finalMediaEncrypt((Long) (Object) info[0],  (ByteArrayOutputStream) (Object) info[1]);

        // media sign

        sdkInterface.createNewMediaSign();
        sdkInterface.destroyMediaSign((Long) (Object) info[0]);

        sdkInterface.initMediaSign((Long) (Object) info[0]);
        sdkInterface.updateMediaSign((Long) (Object) info[0],  (byte[]) (Object) info[1]);
        sdkInterface.finalMediaSign((Long) (Object) info[0],  (ByteArrayOutputStream) (Object) info[1]);

        // media verify

        sdkInterface.createNewMediaVerify();
        sdkInterface.destroyMediaVerify((Long) (Object) info[0]);

        // initMediaVerify and initMediaDecrypt take an extra byte array besides the token, while
        // initMediaEncrypt and initMediaSign take only the token.
        sdkInterface.initMediaVerify((Long) (Object) info[0],  (byte[]) (Object) info[1]);
        sdkInterface.updateMediaVerify((Long) (Object) info[0],  (byte[]) (Object) info[1]);
        sdkInterface.finalMediaVerify((Long) (Object) info[0],  (ByteArrayOutputStream) (Object) info[1]);

        // media decrypt

        sdkInterface.createNewMediaDecrypt();
        sdkInterface.destroyMediaDecrypt((Long) (Object) info[0]);

        sdkInterface.initMediaDecrypt((Long) (Object) info[0],  (byte[]) (Object) info[1]);
        sdkInterface.updateMediaDecrypt((Long) (Object) info[0],  (byte[]) (Object) info[1],(ByteArrayOutputStream) (Object) info[2]);
        // finalMediaDecrypt takes only the token, unlike the other final* calls, which also take
        // an output stream.
        sdkInterface.finalMediaDecrypt((Long) (Object) info[0]);

        // access token
        sdkInterface.createNewAccessTokenSecurity();
        sdkInterface.destroyAccessTokenSecurity((Long) (Object) info[0]);
        // generateAccessToken passes key bytes and an output stream for the token bytes;
        // verifyAccessToken instead passes the key and token as two byte arrays and reports
        // through its int return alone.
        sdkInterface.generateAccessToken((Long) (Object) info[0],  (byte[]) (Object) info[1],(ByteArrayOutputStream) (Object) info[2]);
        sdkInterface.verifyAccessToken((Long) (Object) info[0],  (byte[]) (Object) info[1],(byte[]) (Object) info[2]);

        // The two strings are wrapped in a new ArrayList, so the list passed in can be resized,
        // unlike the fixed-size list that Arrays.asList returns.
        sdkInterface.getSsmsNodeInformation(new ArrayList<String>(Arrays.asList(new String[]{ info[0], info[1]})));
    }

    /**
     * An int methodCallTag comes first here and in doGetProperty, doLogin, doPinChange,
     * doPinRequired, doProvidePin, doSetProperty and doTransaction.
     */
    public native void doActivation(int methodCallTag, byte[] proxiedSdkIdentifier, String stringCall, byte[] proxiedPublicKey);

    /**
     * Same as the four-argument form with an ATC byte array appended; Java picks the overload by
     * the number of arguments.
     */
    public native void doActivation(int methodCallTag, byte[] proxiedSdkIdentifier, String stringCall, byte[] proxiedPublicKey, byte[] ATC);


    /**
     * SdkBootstrap.ActivationTask calls this with a device type key, an ErrorSource code and a
     * CookieExceptionCode value. Whatever the parameter names say, the second and third ints carry
     * those two codes.
     */
    public native void doAlert(int sdkId, int alertType, int errorCode);

    public native void doChangePassword(byte[] proxiedSdkKeystorageIdentifier, byte[] proxiedHardwareIdentifier);

    public native void doCheckServerReachable();

    public native void doConnectHwDevice(String hardwareName);

    public native void doDeactivate(String reason);

    public native void doDetectHwDevices();

    public native void doDisconnectHwDevice();

    public native void doGenerateOtp(byte[] proxiedOtpTanObject);

    public native void doGenerateSecureSequence(byte[] proxiedOtpSeObject);

    public native void doGetProperty(int methodCallTag, byte[] proxiedPropertyType, int methodId);

    public native void doGetPropertyRequest(int sdkId);

    public native void doGetReSynchronizationData();

    public native void doLogin(int methodCallTag, byte[] proxiedArrayCallList, String externalAuthenticationToken);

    public native void doOpenInfoUrl(int redirectionTarget);

    public native void doOpenKeystorage(byte[] proxiedSdkKeystorageIdentifier);

    public native void doPinChange(int methodCallTag, int proxiedSdkKeystorageId, byte[] proxiedLengthRules, byte[] proxiedCharacterClassRules);

    public native void doPinChangeRequest(int sdkId);

    public native void doPinRequired(int methodCallTag, int proxiedSdkKeystorageId, byte[] proxiedSdkKeystorageIdentifier);

    public native void doPinUnblock(byte[] proxiedSdkKeystorageIdentifierPuk, byte[] proxiedSdkKeystorageIdentifierPin);

    public native void doProvidePin(int methodCallTag, byte[] proxiedSdkDataPin);

    // doReactivation
    public native void doReactivation(final byte[] proxiedReActivationStatus,
                               final String publicKey,
                               final byte[] password);

    public native void doRegisterOfflineFunctions(Object[][] proxiedOfflineFunctionsList);

    public native void doResetPassword(byte[] proxiedSdkKeystorageIdentifier);

    public native void doSetPassword(byte[] proxiedSdkKeystorageIdentifier);

    /**
     * The parameters run int, byte[], byte[], then four ints; runSelfTest fills them from info[0]
     * through info[6] in order.
     */
    public native void doSetProperty(int methodCallTag, byte[] proxiedPropertyType, byte[] proxiedPropertyValueObject,
                              int methodId, int errorCode, int pageList, int serverTimeout);

    public native void doSetPropertyRequest(int sdkId);

    public native void doSetUserId(String operation);

    public native void doStartUpdate(int operation);

    public native void doTransaction(int methodCallTag, int proxiedSdkKeystorageId, String proxiedTxData);

    public native void doTransportPin(byte[] proxiedPropertySetObject1, byte[] proxiedPropertySetObject2);

    public native int nb_11(long token, byte[] data);

    /**
     * Six parameters: a long token, two byte arrays, an int, a boolean and a String array;
     * runSelfTest fills them from info[0] through info[5].
     */
    public native int nb_3a(long token, byte[] data, byte[] obfuscatedState, int flag, boolean firstCall,
                            String[] resultList);

    public native byte[] nb_4(long token);

    public native void nb_6a(long token);

    public native void nb_6b(long token);


    public native int nb_9(byte[] input, byte[] certificates, byte[] methodId);

    public native void registerKeystorage(Object[][] keystorage);

    public native void registerUpdate(Object[][] keystorage, Intent callback);

    public native int resume();

    public native void setBtDevice(Object[][] btDevice);

    public native void setBtDeviceAlert(int alertCode);

    /**
     * Takes an Object[][] of method signatures, the same shape that
     * SdkBootstrap.getRegisteredClasses returns.
     */
    public native void setJavaWrapperCallbacks(Object[][] methodSignatures);

    public native void suspend();

    public native void doRegisterMessaging(Object[][] protocolList);


    public native void doCreateIdentity();

    public native void doExportIdentity(int keyReference, byte[] password);

    public native void doGetCertificates();

    public native void doImport(int keyReference, byte[] keyMaterial, byte[] password);

    public native void doDeleteIdentity();

    /**
     * Only encrypt among the messaging calls takes an Object array of parameters in addition to
     * the input bytes and the output stream.
     */
    public native int encrypt(long token, byte[] input, Object[] parameters, ByteArrayOutputStream output);

    public native int decrypt(long token, byte[] certificate, ByteArrayOutputStream output);

    public native int sign(long token, byte[] input, ByteArrayOutputStream output);

    /**
     * The only messaging call with two ByteArrayOutputStream arguments, named output and
     * certificate.
     */
    public native int verify(long token, byte[] input, ByteArrayOutputStream output, ByteArrayOutputStream certificate);

    // message security

    public native long createNewMessageSecurity();

    public native void destroyMessageSecurity(long token);

    // mediaEncrypt

    public native long createNewMediaEncrypt();

    public native void destroyMediaEncrypt(long token);

    public native int initMediaEncrypt(long token);

    public native int updateMediaEncrypt(long token, byte[] encryptedData, ByteArrayOutputStream secrets);

    public native int finalMediaEncrypt(long token, ByteArrayOutputStream signature);

    // mediaSign

    public native long createNewMediaSign();

    public native void destroyMediaSign(long token);

    public native int initMediaSign(long token);

    public native int updateMediaSign(long token, byte[] encryptedData);

    public native int finalMediaSign(long token, ByteArrayOutputStream signature);

    // media verify

    public native long createNewMediaVerify();

    public native void destroyMediaVerify(long token);

    public native int initMediaVerify(long token, byte[] secrets);

    public native int updateMediaVerify(long token, byte[] signature);

    public native int finalMediaVerify(long token, ByteArrayOutputStream certificate);

    // media decrypt

    public native long createNewMediaDecrypt();

    public native void destroyMediaDecrypt(long token);

    public native int initMediaDecrypt(long token, byte[] certificate);

    public native int updateMediaDecrypt(long token, byte[] decryptedData, ByteArrayOutputStream verifiedData);

    /**
     * Returns an int status but has no stream argument, so it yields no bytes on the Java side.
     */
    public native int finalMediaDecrypt(long token);

    // access token

    public native long createNewAccessTokenSecurity();

    public native void destroyAccessTokenSecurity(long token);

    public native int generateAccessToken(long token, byte[] privateJSONWebKeyData, ByteArrayOutputStream JSONWebTokenData);

    public native int verifyAccessToken(long token, byte[] publicJSONWebKeyData, byte[] JSONWebTokenData);

    /**
     * Takes the List it fills or reads and returns an int; runSelfTest passes a resizable
     * two-element ArrayList.
     */
    public native int getSsmsNodeInformation(List<String> result);

    public native void enableAtcResynchronizationDuringNextLogin();
}
