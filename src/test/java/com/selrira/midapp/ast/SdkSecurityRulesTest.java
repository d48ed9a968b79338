package com.selrira.midapp.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.enums.AstKeyMode;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;

import org.junit.Test;

import java.util.Collections;

/** What the Java side settles before the security calls reach the native core. */
public class SdkSecurityRulesTest extends SdkTestBase {

    @Test
    public void callsBeforeInitAreRefusedWithInvalidState() {
        sdk.doRegisterMessaging(listen(AstMessagingListener.class)).doCreateIdentity();
        assertEquals(AstStatus.INVALID_STATE, last("onCreateIdentityEnd")[1]);
        assertEquals(ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode(), last("onReport")[2]);
        byte[] password = "pw-1".getBytes();
        sdk.registerKeystorage(listen(AstKeystorageListener.class)).doSetPassword(password);
        assertEquals(AstStatus.INVALID_STATE, last("onSetPasswordEnd")[1]);
        assertArrayEquals(new byte[4], password);
        sdk.doRegisterOfflineFunctions(listen(AstOfflineFunctionsListener.class)).doGenerateSecureSequence(null);
        assertEquals(AstStatus.INVALID_STATE, last("onGenerateSecureSequenceEnd")[1]);
    }

    @Test
    public void invalidArgumentsNeverReachTheCore() {
        init();
        AstMessaging messaging = sdk.doRegisterMessaging(listen(AstMessagingListener.class));
        messaging.doExportIdentity(null, "secret".toCharArray());
        assertEquals(AstStatus.INVALID_PARAMETER, last("onExportIdentityEnd")[1]);
        assertEquals(ErrorCode.PARAM_KEY_MODE_IS_NULL.getCode(), last("onReport")[2]);
        messaging.doExportIdentity(AstKeyMode.LOCAL, null);
        assertEquals(ErrorCode.PARAM_IS_NULL.getCode(), last("onReport")[2]);
        messaging.doImport(AstKeyMode.LOCAL, new byte[1], "se\u0001cret".toCharArray());
        assertEquals(AstStatus.INVALID_PARAMETER, last("onImportEnd")[1]);
        assertEquals(ErrorCode.PARAM_IS_NOT_ASCII_ENCODED.getCode(), last("onReport")[2]);
        assertEquals(2, Collections.frequency(names(), "onExportIdentityEnd"));
        assertEquals(1, Collections.frequency(names(), "onImportEnd"));
    }
}
