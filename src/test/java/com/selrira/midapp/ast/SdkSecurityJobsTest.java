/*
 * Tests that run the SDK's security jobs as a caller would, through AstSdk and the static
 * factories, and check results from callbacks or returned result objects. The messaging identity
 * made by identity() is the certificate the other tests expect to see again: after export and
 * import, as the sender of a signed message, and as the signer of a media stream. Other tests
 * cover keystorage passwords, offline secure sequences, PIN recovery flows, client and SSMS
 * information, reachability, logging and cookies. Most tests call init() first and, where the job
 * needs an active user, activate and login from the base class.
 */
package com.selrira.midapp.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import com.selrira.midapp.ast.api.AstKeystorage;
import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;
import com.selrira.midapp.ast.api.enums.AstKeyMode;
import com.selrira.midapp.ast.api.enums.AstLogStatus;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.information.AstSsmsInformation;
import com.selrira.midapp.ast.api.messaging.AstAccessTokenSecurity;
import com.selrira.midapp.ast.api.messaging.AstAccessTokenSecurityFactory;
import com.selrira.midapp.ast.api.messaging.AstMediaDecrypt;
import com.selrira.midapp.ast.api.messaging.AstMediaDecryptFactory;
import com.selrira.midapp.ast.api.messaging.AstMediaEncrypt;
import com.selrira.midapp.ast.api.messaging.AstMediaEncryptFactory;
import com.selrira.midapp.ast.api.messaging.AstMediaSign;
import com.selrira.midapp.ast.api.messaging.AstMediaSignFactory;
import com.selrira.midapp.ast.api.messaging.AstMediaVerify;
import com.selrira.midapp.ast.api.messaging.AstMediaVerifyFactory;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;
import com.selrira.midapp.ast.api.messaging.AstMessagingSecurity;
import com.selrira.midapp.ast.api.messaging.AstMessagingSecurityFactory;
import com.selrira.midapp.ast.api.messaging.result.AstDecryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstVerifyResult;
import com.selrira.midapp.ast.sdk.sdkapi.NbCrypto;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/** The SDK's security jobs as a caller runs them through AstSdk and its factories. */
public class SdkSecurityJobsTest extends SdkTestBase {

    /**
     * 17 bytes: "Pay 10 " (7) followed by "CHF to Bob" (10), which the media stream test splits on
     * that boundary.
     */
    private static final byte[] TEXT = "Pay 10 CHF to Bob".getBytes();

    /**
     * Set by identity() so a test can go on using the same messaging object after the identity
     * exists.
     */
    AstMessaging messaging;

    /** Registers messaging and creates the identity; gives its certificate. */
    private byte[] identity() {
        init();
        messaging = sdk.doRegisterMessaging(listen(AstMessagingListener.class));
        assertEquals(AstStatus.OK, last("onRegisterMessagingEnd")[1]);
        messaging.doCreateIdentity();
        assertEquals(AstStatus.OK, last("onCreateIdentityEnd")[1]);
        // The new identity's certificate is the second argument of onCreateIdentityEnd; later
        // tests compare other certificates against it.
        return (byte[]) last("onCreateIdentityEnd")[2];
    }

    @Test
    public void identityExportedDeletedAndImported() {
        byte[] cert = identity();
        messaging.doExportIdentity(AstKeyMode.LOCAL, "secret".toCharArray());
        assertEquals(AstStatus.OK, last("onExportIdentityEnd")[1]);
        // The exported identity is the second callback argument, encrypted under "secret", and is
        // re-imported below.
        byte[] exported = (byte[]) last("onExportIdentityEnd")[2];
        messaging.doDeleteIdentity();
        assertEquals(AstStatus.OK, last("onDeleteIdentityEnd")[1]);
        messaging.doGetCertificates();
        // With the identity deleted, no certificate is left, so the query ends as NOT_AVAILABLE.
        assertEquals(AstStatus.NOT_AVAILABLE, last("onGetCertificatesEnd")[1]);
        messaging.doImport(AstKeyMode.LOCAL, exported, "wrong".toCharArray());
        // Importing the right data with the wrong password is refused, so the identity is still
        // absent until the next import.
        assertEquals(AstStatus.INVALID_PASSWORD, last("onImportEnd")[1]);
        messaging.doImport(AstKeyMode.LOCAL, exported, "secret".toCharArray());
        assertEquals(AstStatus.OK, last("onImportEnd")[1]);
        messaging.doGetCertificates();
        assertEquals(AstStatus.OK, last("onGetCertificatesEnd")[1]);
        // The certificate is the fourth argument of onGetCertificatesEnd and must match the one
        // created before the export.
        assertArrayEquals(cert, (byte[]) last("onGetCertificatesEnd")[4]);
    }

    @Test
    public void messageEncryptedForRecipientAndSigned() {
        byte[] cert = identity();
        AstMessagingSecurity security = AstMessagingSecurityFactory.createAstMessagingSecurity();
        // The only recipient is the identity's own certificate, so the same identity can decrypt
        // the result below.
        byte[] sealed = security.encrypt(TEXT, Collections.singletonList(cert)).getEncryptedData();
        AstDecryptResult opened = security.decrypt(sealed);
        assertEquals(AstStatus.OK, opened.getStatus());
        assertArrayEquals(TEXT, opened.getDecryptedData());
        // The message is signed and verified in one line; verification returns the original text
        // and the identity's certificate as sender.
        AstVerifyResult verified = security.verify(security.sign(TEXT).getSignedData());
        assertEquals(AstStatus.OK, verified.getStatus());
        assertArrayEquals(TEXT, verified.getVerifiedData());
        assertArrayEquals(cert, verified.getSenderCertificate());
    }

    @Test
    public void mediaStreamEncryptedThenDecrypted() {
        AstMediaEncrypt encrypt = AstMediaEncryptFactory.createAstMediaEncrypt();
        assertEquals(AstStatus.OK, encrypt.init());
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        // The write copies exactly 7 bytes for the 7-byte "Pay 10 " chunk, and then 10 for "CHF to
        // Bob", so the test requires one output byte per input byte.
        sealed.write(encrypt.update("Pay 10 ".getBytes()).getEncryptedData(), 0, 7);
        sealed.write(encrypt.update("CHF to Bob".getBytes()).getEncryptedData(), 0, 10);
        // Decryption needs the secrets from complete(); without them the 17 sealed bytes cannot be
        // opened.
        byte[] secrets = encrypt.complete().getSecrets();
        // "CHF" appears in the second chunk, so if it is absent from the sealed bytes, that chunk
        // was not passed through unchanged.
        assertFalse(new String(sealed.toByteArray()).contains("CHF"));
        AstMediaDecrypt decrypt = AstMediaDecryptFactory.createAstMediaDecrypt();
        assertEquals(AstStatus.OK, decrypt.init(secrets));
        // The sealed bytes are decrypted in a single update, even though they were made from two
        // chunks, and must give the whole 17-byte TEXT.
        assertArrayEquals(TEXT, decrypt.update(sealed.toByteArray()).getDecryptedData());
        assertEquals(AstStatus.OK, decrypt.complete());
    }

    @Test
    public void mediaStreamSignedThenVerified() {
        byte[] cert = identity();
        AstMediaSign sign = AstMediaSignFactory.createAstMediaSign();
        assertEquals(AstStatus.OK, sign.init());
        assertEquals(AstStatus.OK, sign.update(TEXT));
        // The signature comes only from complete(), after every update; verify is then started
        // with it and fed the same data.
        byte[] signature = sign.complete().getSignature();
        AstMediaVerify verify = AstMediaVerifyFactory.createAstMediaVerify();
        assertEquals(AstStatus.OK, verify.init(signature));
        assertEquals(AstStatus.OK, verify.update(TEXT));
        // The signer certificate must be the identity created at 386.
        assertArrayEquals(cert, verify.complete().getSignerCertificate());
    }

    @Test
    public void accessTokenGeneratedAndVerified() {
        AstAccessTokenSecurity tokens = AstAccessTokenSecurityFactory.createAstMessagingSecurity();
        // The token is made with key bytes "key-1" and must verify again with the same bytes.
        byte[] token = tokens.generateAccessToken("key-1".getBytes()).getJSONWebTokenData();
        assertEquals(AstStatus.OK, tokens.verifyAccessToken("key-1".getBytes(), token));
    }

    @Test
    public void keystoragePasswordSetOpenedChangedReset() {
        init();
        AstKeystorage keystorage = sdk.registerKeystorage(listen(AstKeystorageListener.class));
        // The result is not used; the call only asserts that onPasswordIsNotSet arrived on
        // registration.
        last("onPasswordIsNotSet");
        keystorage.doSetPassword("pw-1".getBytes());
        assertEquals(AstStatus.OK, last("onSetPasswordEnd")[1]);
        keystorage.doOpenKeystorage("bad".getBytes());
        // A wrong password gives INVALID_PASSWORD; the check at 413 reads the second callback
        // argument, which must equal 2.
        assertEquals(AstStatus.INVALID_PASSWORD, last("onOpenKeystorageEnd")[1]);
        assertEquals(2, last("onOpenKeystorageEnd")[2]);
        keystorage.doChangePassword("pw-1".getBytes(), "pw-2".getBytes());
        assertEquals(AstStatus.OK, last("onChangePasswordEnd")[1]);
        keystorage.doOpenKeystorage("pw-2".getBytes());
        assertEquals(AstStatus.OK, last("onOpenKeystorageEnd")[1]);
        // After the reset, opening with the former password ends as INVALID_STATE rather than
        // INVALID_PASSWORD.
        keystorage.doResetPassword("pw-2".getBytes());
        assertEquals(AstStatus.OK, last("onResetPasswordEnd")[1]);
        keystorage.doOpenKeystorage("pw-2".getBytes());
        assertEquals(AstStatus.INVALID_STATE, last("onOpenKeystorageEnd")[1]);
    }

    @Test
    public void offlineSecureSequenceAndResynchronisationData() {
        init();
        // Offline functions are registered before activation and login, and the same object is
        // used afterwards.
        AstOfflineFunctions offline = sdk.doRegisterOfflineFunctions(listen(AstOfflineFunctionsListener.class));
        activate("alice", "1234");
        login("alice", "1234");
        offline.doGenerateSecureSequence(new byte[] {1, 2, 3});
        assertEquals(AstStatus.OK, last("onGenerateSecureSequenceEnd")[1]);
        // The secure sequence is the second argument and must be 16 bytes long for the 3-byte
        // input.
        assertEquals(16, ((byte[]) last("onGenerateSecureSequenceEnd")[2]).length);
        offline.doGetReSynchronizationData();
        assertEquals(AstStatus.OK, last("onGetReSynchronizationDataEnd")[1]);
        assertNotNull(last("onGetReSynchronizationDataEnd")[2]);
        assertEquals(1, last("onGetReSynchronizationDataEnd")[3]);
    }

    @Test
    public void informationOfClientAndSsmsNode() {
        init();
        // The app name matches the name init() passes to sdk.init.
        assertEquals("Security", sdk.getInformation().getClientInformation().getAppName());
        assertEquals("1.2.10", sdk.getInformation().getClientInformation().getVersionString());
        AstSsmsInformation ssms = sdk.getInformation().getSsmsInformation();
        // Before activation the node result is NOT_AVAILABLE; the same ssms object later gives
        // NO_ERROR, so each getSsmsNode call reflects the current state.
        assertEquals(AstInformationResultStatus.NOT_AVAILABLE, ssms.getSsmsNode().getResultStatus());
        activate("alice", "1234");
        login("alice", "1234");
        assertEquals(AstInformationResultStatus.NO_ERROR, ssms.getSsmsNode().getResultStatus());
        assertNotNull(ssms.getSsmsNode().getResult());
    }

    @Test
    public void userIdSet() {
        init();
        sdk.doSetUserId("alice");
        assertEquals(AstStatus.OK, last("onSetUserIdEnd")[1]);
    }

    @Test
    public void reactivationSetsNewPin() {
        init();
        activate("alice", "1234");
        // No code was issued for NEW-CODE yet, so this first attempt must fail and leave the PIN
        // at 1234.
        sdk.doReactivation("NEW-CODE".toCharArray(), "alice", "5678".toCharArray());
        assertEquals(AstStatus.INVALID_ACTIVATION_CODE, last("onReActivationEnd")[1]); // not issued for alice
        ShadowSdkInterface.issueActivationCode("alice", "NEW-CODE");
        sdk.doReactivation("NEW-CODE".toCharArray(), "alice", "5678".toCharArray());
        assertEquals(AstStatus.OK, last("onReActivationEnd")[1]);
        // Logging in with 5678 proves the reactivation set the new PIN.
        login("alice", "5678");
    }

    @Test
    public void blockedPinUnblockedWithPuk() {
        init();
        activate("alice", "1234");
        // Four wrong logins in a row leave the PIN blocked, and the last login reports
        // PIN_BLOCKED.
        for (int i = 0; i < 4; i++) {
            sdk.doLogin(DT, "0000".toCharArray(), "alice");
        }
        assertEquals(AstStatus.PIN_BLOCKED, last("onLoginEnd")[2]);
        // The PUK is given by NbCrypto.letter for alice and "PUK"; unblocking also sets 5678 as
        // the new PIN.
        sdk.doPinUnblock(NbCrypto.letter("alice", "PUK").toCharArray(), "5678".toCharArray());
        // The result is not used; the call only asserts that onPinUnblockBegin arrived.
        last("onPinUnblockBegin");
        assertEquals(AstStatus.OK, last("onPinUnblockEnd")[1]);
        login("alice", "5678");
    }

    @Test
    public void transportPinReplacedByOwnPin() {
        init();
        activate("alice", "1234");
        login("alice", "1234");
        // The transport PIN comes from NbCrypto.letter for alice and "TPIN"; the begin callback
        // must report SC_OK before the end reports OK.
        sdk.doTransportPin(NbCrypto.letter("alice", "TPIN").toCharArray(), "5678".toCharArray());
        assertEquals(AstCheckPinReason.SC_OK, last("onTransportPinBegin")[1]);
        assertEquals(AstStatus.OK, last("onTransportPinEnd")[1]);
        login("alice", "5678");
    }

    @Test
    public void serverReachability() {
        init();
        // Reachability is reported as the second argument of onServerConnection.
        sdk.doCheckServerReachable();
        assertEquals(AstConnectionState.REACHABLE, last("onServerConnection")[2]);
    }

    @Test
    public void appLogReceivesSdkLogEntries() {
        // The log listener is registered before init, so log entries written during init reach it.
        sdk.registerAppLogging(listen(AstLogListener.class));
        init();
        assertFalse(((String) last("onReceiveLogMessage")[1]).isEmpty());
        assertEquals(AstLogStatus.LOG, last("onReceiveLogMessage")[2]);
    }

    @Test
    public void cookieSharingOffClearsCookies() {
        CookieManager.getInstance().setCookie("https://example.org", "session=1");
        // Turning cookie sharing off must remove the cookie set just before for example.org.
        sdk.enableCookieSharing(false);
        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
    }
}
