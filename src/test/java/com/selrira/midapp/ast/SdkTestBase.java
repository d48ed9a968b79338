package com.selrira.midapp.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.AstSdkFactory;
import com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.activation.InformationProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runs the SDK as the app does: factory, listener, init; records every callback any listener gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SdkTestBase {

    /**
     * Every SDK call in the tests uses this device type, unless a test passes null on purpose.
     */
    static final AstDeviceType DT = AstDeviceType.VIRTUALDEVICE;

    /** Callbacks in arrival order: name followed by the arguments. */
    final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * A new instance is created before each test, so no state carries over from an earlier test.
     */
    AstSdk sdk;

    @Before
    public void startSdk() {
        // The reset happens before the SDK is built, so activation codes and user state from an
        // earlier test cannot leak in.
        ShadowSdkInterface.reset();
        InformationProvider.INSTANCE.getClientInfo().reset(); // as a new process: no users known yet
        sdk = AstSdkFactory.getSdk(RuntimeEnvironment.getApplication(), listen(AstSdkListener.class));
    }

    /** A listener of the given interface that records each callback; config answers like the app's. */
    <T> T listen(Class<T> type) {
        // All listeners, including those made by subclasses, share this handler, so their
        // callbacks land in one list in arrival order.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals uses identity, hashCode is 0 and anything else, such as toString, gives
                // the interface name; none of these calls is recorded.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getName();
            }
            if (m.getName().equals("getAppConfigParameter")) {
                // ALLOWED_HOST_DEVICES answers ".*", which matches any device name;
                // SERVER_BUSY_TIMEOUT answers 30; any other parameter answers "".
                return a[0] == AstConfigParameter.ALLOWED_HOST_DEVICES ? ".*"
                        : a[0] == AstConfigParameter.SERVER_BUSY_TIMEOUT ? (Object) 30 : "";
            }
            // a is null for a method with no arguments, so the record holds only the name. A call
            // with two arguments gives a record of length 3, with the first argument at index 1.
            Object[] call = new Object[a == null ? 1 : a.length + 1];
            call[0] = m.getName();
            if (a != null) {
                System.arraycopy(a, 0, call, 1, a.length);
            }
            calls.add(call);
            return null;
        }));
    }

    /** Waits for the stand-in's callbacks, then gives the arguments of the last callback of that name. */
    Object[] last(String name) {
        ShadowSdkInterface.awaitIdle();
        Object[] found = null;
        synchronized (calls) {
            for (Object[] c : calls) {
                // Later matches overwrite earlier ones, so the newest record with that name wins.
                if (c[0].equals(name)) {
                    found = c;
                }
            }
        }
        // Fails with "no <name>" when the callback never arrived, which is why some tests call
        // last only for this check.
        assertNotNull("no " + name, found);
        return found;
    }

    List<String> names() {
        ShadowSdkInterface.awaitIdle();
        List<String> names = new ArrayList<>();
        synchronized (calls) {
            for (Object[] c : calls) {
                names.add((String) c[0]);
            }
        }
        return names;
    }

    void init() {
        assertEquals(AstStatus.OK, sdk.init("en", new byte[] {1, 2, 0, 0, 0, 10}, "Security"));
        // Waits so that callbacks sent during init are recorded before the test reads them.
        ShadowSdkInterface.awaitIdle();
    }

    void activate(String user, String pin) {
        ShadowSdkInterface.issueActivationCode(user, "ACT-CODE");
        sdk.doActivation(DT, pin.toCharArray(), user, "ACT-CODE".toCharArray());
        // The activation status is the callback's second argument, index 2 in the record.
        assertEquals(AstStatus.OK, last("onActivationEnd")[2]);
    }

    void login(String user, String pin) {
        sdk.doLogin(DT, pin.toCharArray(), user);
        assertEquals(AstStatus.OK, last("onLoginEnd")[2]);
    }
}
