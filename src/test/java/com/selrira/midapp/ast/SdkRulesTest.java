/*
 * Tests of the checks the SDK's Java layer makes before passing a call on. Calls before init or
 * after exit end with INVALID_STATE. Bad arguments end with INVALID_PARAMETER or INVALID_DEVICE
 * plus an onReport code. PINs and PIN bytes handed to the SDK are zeroed in the caller's own
 * array, and a cancelled PIN change with empty PINs still ends as USER_CANCEL. Results are read
 * from the callbacks that SdkTestBase records.
 */
package com.selrira.midapp.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;

import java.util.Collections;

/** What the Java side of the SDK settles before (or instead of) calling the native core. */
public class SdkRulesTest extends SdkTestBase {

    @Test
    public void callsBeforeInitAreRefusedWithInvalidState() {
        // No init has run yet in this test, so the login status, the second argument of
        // onLoginEnd, must be INVALID_STATE.
        sdk.doLogin(DT, "1234".toCharArray(), "alice");
        assertEquals(AstStatus.INVALID_STATE, last("onLoginEnd")[2]);
        assertEquals(ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode(), last("onReport")[2]);
        // registerUpdate returns the object the update is started on, and a refused update is
        // reported already in onUpdateBegin.
        sdk.registerUpdate(listen(AstUpdateListener.class)).doStartUpdate(DT);
        assertEquals(AstUpdateStatus.INVALID_STATE, last("onUpdateBegin")[2]);
        init();
        // A second init after a successful one returns ALREADY_INITIALIZED.
        assertEquals(AstStatus.ALREADY_INITIALIZED, sdk.init("en", new byte[] {1, 2, 0, 0, 0, 10}, "Security"));
        sdk.exit(0);
        // After exit(0) the SDK refuses calls again, just as before init.
        sdk.doPinChangeRequest(DT);
        assertEquals(AstStatus.INVALID_STATE, last("onPinChangeBegin")[2]);
    }

    @Test
    public void invalidArgumentsNeverReachTheCore() {
        // Each of the three inits changes exactly one argument from the good call in init(): a
        // null language, a two-byte array instead of six bytes, and an empty app name.
        assertEquals(AstStatus.INVALID_PARAMETER, sdk.init(null, new byte[] {1, 2, 0, 0, 0, 10}, "Security"));
        assertEquals(AstStatus.INVALID_PARAMETER, sdk.init("en", new byte[] {1, 2}, "Security"));
        assertEquals(AstStatus.INVALID_PARAMETER, sdk.init("en", new byte[] {1, 2, 0, 0, 0, 10}, ""));
        init();
        sdk.doLogin(null, "1234".toCharArray(), "alice");
        // A null device type is reported as INVALID_DEVICE, not INVALID_PARAMETER.
        assertEquals(AstStatus.INVALID_DEVICE, last("onLoginEnd")[2]);
        assertEquals(ErrorCode.INVALID_DEVICE_TYPE.getCode(), last("onReport")[2]);
        // The user name is a single character outside ASCII, so it fails the IA5 check.
        sdk.doLogin(DT, "1234".toCharArray(), "\u4e00");
        assertEquals(AstStatus.INVALID_PARAMETER, last("onLoginEnd")[2]);
        assertEquals(ErrorCode.STRING_IS_NOT_IA5_ENCODED.getCode(), last("onReport")[2]);
        sdk.doTransaction(DT, null, "Pay");
        assertEquals(AstStatus.INVALID_PARAMETER, last("onTransactionEnd")[2]);
        // A property call with an empty value array and null arguments is refused.
        sdk.doSetProperty(DT, "KS.DeviceName", new byte[0], null, null, 10, 0);
        assertEquals(AstStatus.INVALID_PARAMETER, last("onSetPropertyEnd")[2]);
        // Exactly two onLoginEnd records exist, one for each refused login, so neither login
        // produced a further end callback.
        assertEquals(2, Collections.frequency(names(), "onLoginEnd"));
    }

    @Test
    public void secretsAreWipedOnceHandedOver() {
        init();
        char[] pin = "1234".toCharArray();
        ShadowSdkInterface.issueActivationCode("alice", "ACT-CODE");
        sdk.doActivation(DT, pin, "alice", "ACT-CODE".toCharArray());
        // new char[4] is four '\0' characters, so the check proves the caller's PIN array was
        // zeroed.
        assertArrayEquals(new char[4], pin);
        assertEquals(AstStatus.OK, last("onActivationEnd")[2]);
        char[] loginPin = "1234".toCharArray();
        sdk.doLogin(DT, loginPin, "alice");
        assertArrayEquals(new char[4], loginPin);
        assertEquals(AstStatus.OK, last("onLoginEnd")[2]);
        AstOfflineFunctions offline = sdk.doRegisterOfflineFunctions(listen(AstOfflineFunctionsListener.class));
        byte[] bytes = "1234".getBytes();
        // The byte PIN is zeroed the same way: "1234" becomes four zero bytes.
        offline.doProvidePin(AstConfirmation.OK, bytes);
        assertArrayEquals(new byte[4], bytes);
        assertEquals(AstStatus.OK, last("onProvidePinEnd")[1]);
    }

    @Test
    public void pinChangeCancelWithEmptyPinsReachesTheCore() {
        init();
        activate("alice", "1234");
        login("alice", "1234");
        // Both PINs are empty, yet the call still ends as USER_CANCEL rather than
        // INVALID_PARAMETER.
        sdk.doPinChange(DT, AstConfirmation.CANCEL, "", "");
        assertEquals(AstStatus.USER_CANCEL, last("onPinChangeEnd")[2]);
    }
}
