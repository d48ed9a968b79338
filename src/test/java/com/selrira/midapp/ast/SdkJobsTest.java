/*
 * Runs each SDK job through the AstSdk API with its listener recorded. A test calls a do-method
 * and then reads, by index, the arguments of the latest matching callback through last(). Tests
 * call init, then activate a user, then log in, and only then run the job under test, such as a
 * PIN change, a transaction, properties or an offline OTP. ShadowSdkInterface lets a test seed
 * codes, updates and transactions. names() gives the full order of callbacks for the tests that
 * check sequences. A restart is made by exit followed by a fresh SDK from AstSdkFactory with a new
 * recorded listener.
 */
package com.selrira.midapp.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.AstUpdate;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.information.AstClientInformation;
import com.selrira.midapp.ast.sdk.AstSdkFactory;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

/** Each job of the SDK as a caller runs it through AstSdk, answered by the native stand-in. */
public class SdkJobsTest extends SdkTestBase {

    @Test
    public void initReportsVersionThenAsksForActivation() {
        init();
        // In onInformationAvailable, index 2 is the key and index 3 the raw bytes of the value;
        // the version only has to be non-empty.
        Object[] info = last("onInformationAvailable");
        assertEquals(AstInformationKey.SDK_VERSION, info[2]);
        assertFalse(new String((byte[]) info[3]).isEmpty());
        // Exactly these two callbacks so far, in this order.
        assertEquals(Arrays.asList("onInformationAvailable", "onActivationBegin"), names());
    }

    @Test
    public void activatedUserSurvivesRestart() {
        init();
        activate("alice", "1234");
        // exit and a new SDK from the factory make a restart; init on the new instance then begins
        // login with the stored user list.
        sdk.exit(0);
        sdk = AstSdkFactory.getSdk(RuntimeEnvironment.getApplication(), listen(AstSdkListener.class));
        init();
        assertEquals(Collections.singletonList("alice"), last("onLoginBegin")[2]);
        assertFalse(names().contains("appExit"));
    }

    /** The seeded activation answers as the plain one does; its user then logs in with a 6-digit OTP. */
    @Test
    public void seededActivationAnswersAndLogsIn() {
        init();
        ShadowSdkInterface.issueActivationCode("carol", "ACT-CODE");
        // The code is the one issued for carol, and 1234 becomes her PIN, as the login below
        // shows.
        sdk.doActivation(DT, "ACT-CODE".toCharArray(), "carol", "1234".toCharArray(), "41".toCharArray());
        assertEquals(AstStatus.OK, last("onActivationEnd")[2]);
        login("carol", "1234");
        // Index 3 of onLoginEnd holds the OTP, which must be six digits.
        assertTrue(((String) last("onLoginEnd")[3]).matches("\\d{6}"));
    }

    /** The client information keeps the version the core reports and its users as they come and go. */
    @Test
    public void clientInformationCarriesVersionAndUsers() {
        init();
        // info is fetched once and read again after each change, so the same object must follow
        // the user list.
        AstClientInformation info = sdk.getInformation().getClientInformation();
        assertEquals(new String((byte[]) last("onInformationAvailable")[3]), info.getSdkVersionString());
        activate("alice", "1234");
        activate("bob", "5678");
        assertEquals(Arrays.asList("alice", "bob"), info.getUserList());
        sdk.doDeactivate("alice");
        // onDeactivateEnd reports the users that remain.
        assertEquals(Collections.singletonList("bob"), last("onDeactivateEnd")[2]);
        assertEquals(Collections.singletonList("bob"), info.getUserList());
        sdk.exit(0);
        sdk = AstSdkFactory.getSdk(RuntimeEnvironment.getApplication(), listen(AstSdkListener.class));
        init();
        assertEquals(Collections.singletonList("bob"), info.getUserList()); // from login begin
    }

    @Test
    public void loginWithRightPin() {
        init();
        activate("alice", "1234");
        login("alice", "1234");
        assertNotNull(last("onLoginEnd")[3]);
        // Index 5 of onLoginEnd is the tries left; a right PIN gives 3.
        assertEquals(3, last("onLoginEnd")[5]);
    }

    @Test
    public void wrongPinCountsTriesDownThenBlocks() {
        init();
        activate("alice", "1234");
        // Three wrong PINs count down 2, 1, 0; the fourth attempt is blocked even with the right
        // PIN.
        for (int left = 2; left >= 0; left--) {
            sdk.doLogin(DT, "9999".toCharArray(), "alice");
            assertEquals(AstStatus.INVALID_PIN, last("onLoginEnd")[2]);
            assertEquals(left, last("onLoginEnd")[5]);
        }
        sdk.doLogin(DT, "1234".toCharArray(), "alice");
        assertEquals(AstStatus.PIN_BLOCKED, last("onLoginEnd")[2]);
    }

    @Test
    public void pinChangeChecksOldPin() {
        init();
        activate("alice", "1234");
        login("alice", "1234");
        // The change is requested first; doPinChange then checks the old PIN, so 0000 is refused
        // and 1234 accepted.
        sdk.doPinChangeRequest(DT);
        assertEquals(AstStatus.OK, last("onPinChangeBegin")[2]);
        sdk.doPinChange(DT, AstConfirmation.OK, "0000".toCharArray(), "5678".toCharArray());
        assertEquals(AstStatus.INVALID_PIN, last("onPinChangeEnd")[2]);
        sdk.doPinChange(DT, AstConfirmation.OK, "1234".toCharArray(), "5678".toCharArray());
        assertEquals(AstStatus.OK, last("onPinChangeEnd")[2]);
        // Logging in with 5678 shows the new PIN took effect.
        login("alice", "5678");
    }

    @Test
    public void transactionConfirmed() {
        startTransaction("Pay 10 CHF");
        sdk.doPinRequired(DT, AstConfirmation.OK, "1234".toCharArray());
        assertEquals(AstStatus.OK, last("onPinRequiredEnd")[2]);
        assertEquals("Pay 10 CHF", last("onTransactionBegin")[2]);
        assertEquals(AstConfirmationType.CONFIRMATION_REQUIRED, last("onTransactionBegin")[3]);
        sdk.doTransaction(DT, AstConfirmation.OK, "Pay 10 CHF");
        assertEquals(AstStatus.OK, last("onTransactionEnd")[2]);
        // The block end closes the sequence that startTransaction saw open with
        // onTransactionBlockBegin.
        assertEquals("onTransactionBlockEnd", names().get(names().size() - 1));
    }

    @Test
    public void transactionCancelled() {
        startTransaction("Pay 10 CHF");
        sdk.doPinRequired(DT, AstConfirmation.OK, "1234".toCharArray());
        sdk.doTransaction(DT, AstConfirmation.CANCEL, "Pay 10 CHF");
        assertEquals(AstStatus.USER_CANCEL, last("onTransactionEnd")[2]);
        assertEquals("onTransactionBlockEnd", names().get(names().size() - 1));
    }

    /**
     * Brings alice to logged in and has a transaction sent; the last two callbacks must be the
     * block begin and then the PIN request.
     */
    private void startTransaction(String text) {
        init();
        activate("alice", "1234");
        login("alice", "1234");
        ShadowSdkInterface.sendTransaction(text);
        assertEquals(AstPinReason.TRANSACTION, last("onPinRequiredBegin")[2]);
        assertEquals(Arrays.asList("onTransactionBlockBegin", "onPinRequiredBegin"),
                names().subList(names().size() - 2, names().size()));
    }

    @Test
    public void propertiesSetAndGet() {
        init();
        activate("alice", "1234");
        login("alice", "1234");
        // A set request comes before the set itself, just as the PIN change does.
        sdk.doSetPropertyRequest(DT);
        assertEquals(AstStatus.OK, last("onSetPropertyBegin")[2]);
        sdk.doSetProperty(DT, "KS.DeviceName", "Pixel".getBytes(), AstPropertyType.UTF8STRING,
                AstPropertyOwner.OWNER_DEVICE, 10, 0);
        assertEquals(AstStatus.OK, last("onSetPropertyEnd")[2]);
        sdk.doGetProperty(DT, "KS.DeviceName", AstPropertyOwner.OWNER_DEVICE);
        assertEquals(AstStatus.OK, last("onGetPropertyEnd")[2]);
        assertArrayEquals("Pixel".getBytes(), (byte[]) last("onGetPropertyEnd")[3]);
        // A name that was never set gives PROPERTY_NOT_EXISTS.
        sdk.doGetProperty(DT, "KS.Other", AstPropertyOwner.OWNER_DEVICE);
        assertEquals(AstStatus.PROPERTY_NOT_EXISTS, last("onGetPropertyEnd")[2]);
    }

    @Test
    public void deactivateOneThenAll() {
        init();
        activate("alice", "1234");
        activate("bob", "4321");
        sdk.doDeactivate("alice");
        // onDeactivateEnd carries the status at index 1 and the remaining users at index 2.
        assertEquals(AstStatus.OK, last("onDeactivateEnd")[1]);
        assertEquals(Collections.singletonList("bob"), last("onDeactivateEnd")[2]);
        // null deactivates every user, leaving an empty list.
        sdk.doDeactivate(null);
        assertEquals(Collections.emptyList(), last("onDeactivateEnd")[2]);
    }

    @Test
    public void updateOfferedStartedAndInfoOpened() {
        // The update listener is registered before init.
        AstUpdate update = sdk.registerUpdate(listen(AstUpdateListener.class));
        init();
        activate("alice", "1234");
        // With an update on offer, login ends with UPDATE_AVAILABLE and the app URL arrives in
        // onUpdateInformationAvailable.
        ShadowSdkInterface.offerUpdate("https://example.org/app", "https://example.org/info", 7);
        sdk.doLogin(DT, "1234".toCharArray(), "alice");
        assertEquals(AstStatus.UPDATE_AVAILABLE, last("onLoginEnd")[2]);
        assertEquals("https://example.org/app", last("onUpdateInformationAvailable")[3]);
        update.doStartUpdate(DT);
        assertEquals(AstUpdateStatus.OK, last("onUpdateBegin")[2]);
        assertEquals("https://example.org/app", startedUrl());
        update.doOpenInfoUrl(DT);
        assertEquals(AstUpdateStatus.OK, last("onOpenInfoUrlEnd")[2]);
        assertEquals("https://example.org/info", startedUrl());
    }

    /**
     * Takes the next intent the application started, requires it to be a view intent and returns
     * its URL; each call consumes one intent.
     */
    private static String startedUrl() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void offlineOtpAsksForPin() {
        init();
        // Offline functions are registered right after init, before any user is activated.
        AstOfflineFunctions offline = sdk.doRegisterOfflineFunctions(listen(AstOfflineFunctionsListener.class));
        assertEquals(AstStatus.OK, last("onRegisterOfflineFunctionsEnd")[1]);
        activate("alice", "1234");
        login("alice", "1234");
        offline.doGenerateOtp(null);
        // doGenerateOtp, called with null, must first ask for the PIN, and doProvidePin then
        // answers with the PIN as bytes.
        last("onProvidePinBegin");
        offline.doProvidePin(AstConfirmation.OK, "1234".getBytes());
        assertEquals(AstStatus.OK, last("onProvidePinEnd")[1]);
        assertEquals(AstStatus.OK, last("onGenerateOtpEnd")[1]);
        assertNotNull(last("onGenerateOtpEnd")[2]);
    }
}
