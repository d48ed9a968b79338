package com.selrira.midapp.ast.sdk.sdkapi;

import static com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface.call;
import static com.selrira.midapp.ast.sdk.sdkapi.ShadowSdkInterface.text;

import com.selrira.midapp.ast.api.enums.AstStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Part of the native stand-in (ShadowSdkInterface, for the SDK's native library "nb"): its network
 * and device side. The HTTP channel of NativeChannel (one transfer state per thread id, real
 * requests through HttpURLConnection that trust only the certificates nb_11 loaded), the local
 * HTTP proxy that ProxyConfig binds WebViews and downloads to (it tunnels to hosts of this machine
 * only; nb_18 answers the same rule), and the hardware-device operations, which call the Java
 * Bluetooth code through the table of DeviceBridge entries registered with setBtDevice and answer
 * through the listener table.
 */
final class NbNetwork {

    private static final class Transfer {
        SSLSocketFactory tls;
        volatile HttpURLConnection connection;
        volatile boolean cancelled;
        byte[] body;
        String[] headers = new String[0];
    }

    private static final Map<Long, Transfer> transfers = new ConcurrentHashMap<>();
    private static ServerSocket proxy;

    static Object[][] btTable;

    private NbNetwork() {
    }

    // ---- HTTP channel (nb_11, nb_3a, nb_4, nb_12, nb_6a, nb_6b)

    private static Transfer transfer(long thread) {
        return transfers.computeIfAbsent(thread, t -> new Transfer());
    }

    /** Trust anchors for the thread's transfers: 0, or 15 when the PEM data holds no certificate. */
    static int loadCerts(long thread, byte[] pem) {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            int n = 0;
            for (Certificate c : CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(text(pem).getBytes(StandardCharsets.UTF_8)))) {
                store.setCertificateEntry("c" + n++, c);
            }
            if (n == 0) {
                return 15;
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            transfer(thread).tls = tls.getSocketFactory();
            return 0;
        } catch (Exception e) {
            return 15;
        }
    }

    /** One request; 0 for a 2xx answer, 1000 + status otherwise, or the channel's error codes. */
    static int send(long thread, byte[] url, byte[] body, int timeout, boolean post, String[] headers) {
        Transfer t = transfer(thread);
        t.body = null;
        t.headers = new String[0];
        t.cancelled = false;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(text(url))
                    .openConnection();
            if (c instanceof HttpsURLConnection && t.tls != null) {
                ((HttpsURLConnection) c).setSSLSocketFactory(t.tls);
            }
            t.connection = c;
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            for (String h : headers) {
                int colon = h.indexOf(':');
                c.addRequestProperty(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            if (post) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body == null ? new byte[0] : body);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            t.body = in == null ? null : readAll(in);
            List<String> received = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                for (String v : e.getKey() == null ? Arrays.<String>asList() : e.getValue()) {
                    received.add(e.getKey() + ": " + v);
                }
            }
            t.headers = received.toArray(new String[0]);
            return code / 100 == 2 ? 0 : 1000 + code;
        } catch (SSLException e) {
            return 151;
        } catch (SocketTimeoutException e) {
            return 128;
        } catch (ConnectException | UnknownHostException e) {
            return 106;
        } catch (IOException e) {
            return t.cancelled ? 142 : 2;
        } finally {
            t.connection = null;
        }
    }

    static byte[] body(long thread) {
        return transfer(thread).body;
    }

    static String[] headers(long thread) {
        return transfer(thread).headers;
    }

    static void cancel(long thread) {
        Transfer t = transfer(thread);
        t.cancelled = true;
        HttpURLConnection c = t.connection;
        if (c != null) {
            c.disconnect();
        }
    }

    static void teardown(long thread) {
        cancel(thread);
        transfers.remove(thread);
    }

    // ---- WebView proxy (nb_17 to nb_20)

    /** Starts the proxy on first use; its port on 127.0.0.1. */
    static synchronized int proxyPort(byte[] trustedCerts) {
        try {
            if (proxy == null) {
                proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                daemon(() -> {
                    while (true) {
                        Socket client = proxy.accept();
                        daemon(() -> tunnel(client));
                    }
                });
            }
            return proxy.getLocalPort();
        } catch (IOException e) {
            return 0;
        }
    }

    /** The proxy reaches only hosts of this machine: "localhost" or a loopback address literal, never looked up. */
    static boolean isHostAllowed(String host) {
        return host != null && (host.equalsIgnoreCase("localhost")
                || host.matches("127(\\.\\d{1,3}){3}|\\[?(::1|0:0:0:0:0:0:0:1)]?"));
    }

    /** CONNECT host:port opens a tunnel; a plain request (absolute URL) is passed on as it is. */
    private static void tunnel(Socket client) throws IOException {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            String[] line = head.split(" ", 3);
            boolean connect = line[0].equals("CONNECT");
            URI target = URI.create(connect ? "//" + line[1] : line[1]);
            if (!isHostAllowed(target.getHost())) {
                c.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket up = new Socket(target.getHost(), target.getPort() < 0 ? 80 : target.getPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    up.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
                }
                daemon(() -> {
                    try (Socket u = up; Socket cc = c) {
                        copy(u.getInputStream(), cc.getOutputStream());
                    }
                });
                copy(in, up.getOutputStream());
            }
        }
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (IOException e) {
                // the connection ended
            }
        }, "nb stand-in proxy");
        t.setDaemon(true);
        t.start();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            String s = head.toString("ISO-8859-1");
            if (s.endsWith("\r\n\r\n")) {
                return s;
            }
        }
        throw new IOException("no request");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(i, out);
            return out.toByteArray();
        }
    }

    // ---- hardware devices: the Java Bluetooth code does the work, the listener gets the result

    static void detect(Object[][] listenerTable) {
        Object[] found = (Object[]) call(btTable, "detectHwDevices");
        String[] names = found == null ? new String[0] : Arrays.copyOf(found, found.length, String[].class);
        call(listenerTable, "dispatchDetectHwDevicesEnd",
                (found == null ? AstStatus.INTERNAL_ERROR : AstStatus.OK).getKey(), names);
    }

    static void connect(Object[][] listenerTable, String name) {
        int rc = (Integer) call(btTable, "connectHwDevice", name);
        call(listenerTable, "dispatchConnectHwDeviceEnd", (rc == 0 ? AstStatus.OK : AstStatus.DEVICE_NOT_FOUND).getKey());
    }

    static void disconnect(Object[][] listenerTable) {
        call(btTable, "shutdown");
        boolean connected = (Boolean) call(btTable, "isBtDeviceConnected");
        call(listenerTable, "dispatchDisconnectHwDeviceEnd", (connected ? AstStatus.FAILED : AstStatus.OK).getKey());
    }
}
