package com.selrira.midapp.ast;

import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Network jobs against a local HTTPS server (certificate test fixtures pinned.p12: CN localhost with
 * the pinned serial, also the SDK's trusted_certs.pem; unpinned.p12: another serial) that stops after
 * each test, with the app's whitelist answered to the SDK.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class SdkNetworkTestBase extends SdkTestBase {

    /** The app's whitelist of the hardened download and the web views: the test server's /ok paths. */
    static final List<String> WHITELIST = Collections.singletonList("https://localhost:\\d+/ok.*");

    /**
     * Holds the server of the latest serve call. stopServer stops that one after each test.
     */
    HttpsServer server;

    @After
    public void stopServer() {
        // Null when a test started no server.
        if (server != null) {
            // A delay of 0 stops at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Answers the whitelist as the app does; everything else goes to the recording listener. */
    @Override
    <T> T listen(Class<T> type) {
        T recorder = super.listen(type);
        // Only getAppConfigParameter asked for WHITELIST is answered here. Every other call,
        // including other parameters, goes to the recorder, so it is still recorded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) ->
                m.getName().equals("getAppConfigParameter") && a[0] == AstConfigParameter.WHITELIST ? WHITELIST
                        : m.invoke(recorder, a)));
    }

    /** A local HTTPS server with the fixture's certificate; handler answers every path. */
    String serve(String fixture, HttpHandler handler) throws Exception {
        // "test" opens both the fixture keystore and its key.
        char[] password = "test".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream(fixture)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
        factory.init(keys, password);
        // SunJSSE is named so the server uses the JDK's TLS, matching ConscryptMode OFF above.
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(factory.getKeyManagers(), null, null);
        // Loopback only. Port 0 takes a free port, and backlog 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", handler);
        server.start();
        // "localhost" rather than the IP, so the URL matches WHITELIST and the certificate's CN.
        return "https://localhost:" + server.getAddress().getPort();
    }

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // -1 sends no body. A length of 0 would instead mean chunked encoding.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether a callback of that name has arrived, without waiting for the stand-in. */
    boolean got(String name) {
        // Locks calls while scanning, since SDK callbacks may add to it from other threads
        // meanwhile.
        synchronized (calls) {
            for (Object[] c : calls) {
                if (c[0].equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
