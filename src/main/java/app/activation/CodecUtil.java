/*
 * Static helpers for logging and native calls: uppercase hex rendering of byte arrays, writing the
 * caller's stack to the log, cutting a URL down to scheme, host, port and path, and building
 * null-terminated byte arrays. toNullTerminatedBytes encodes with the device's default charset and
 * then passes the result through appendNullTerminator.
 */
package app.activation;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

public class CodecUtil {
    static {
        Logger.tagOf(CodecUtil.class);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return toHexLimited(bytes, bytes.length);
    }

    public static String toHexLimited(byte[] bytes, int maxLength) {
        if (bytes == null) {
            return "";
        }
        int len = Math.min(bytes.length, maxLength);
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            byte b = bytes[i];
            // The high nibble is masked after the shift because bytes are sign-extended: 0xA7 is
            // -89, -89 >> 4 is -6 and -6 & 15 is 10, giving 'A', then 7 gives '7'.
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
        }
        return sb.toString();
    }

    public static void logStackTrace() {
        StackTraceElement[] traceElements = new Exception().getStackTrace();
        // Starting at 1 skips the frame of logStackTrace itself, so the caller appears first.
        for (int i = 1; i < traceElements.length; i++) {
            Logger.LOG.append(10000).appendText(traceElements[i].toString()).appendNewline();
        }
    }

    public static byte[] toNullTerminatedBytes(String string) {
        if (string == null) {
            return null;
        }
        return appendNullTerminator(string.getBytes(Charset.defaultCharset()));
    }

    // Keeps only scheme, host, port and path; returns the input unchanged if it is not a valid URL
    public static String stripQuery(String url) {
        try {
            URL _url = new URL(url);
            String base = _url.getProtocol() + "://" + _url.getHost();
            // getPort returns -1 when the URL names no port, so a port is written only when given
            // explicitly. Query, fragment and user info are dropped.
            if (_url.getPort() != -1) {
                base = base + ":" + _url.getPort();
            }
            return base + _url.getPath();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    public static byte[] appendNullTerminator(byte[] bytes) {
        byte[] withNull = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, withNull, 0, bytes.length);
        withNull[withNull.length - 1] = 0;
        return withNull;
    }
}
