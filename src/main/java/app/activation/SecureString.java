/*
 * Holds secret characters in a private array that is zeroed on destroy or finalize, and hands them
 * out as chars or as null-terminated UTF-8 or Latin-1 bytes. After destroy, the accessors log a
 * message and a stack trace and then return null instead of failing. The accessors and invalidate
 * synchronize on the instance.
 */
package app.activation;

import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

public class SecureString {
    private static final String logTag = Logger.tagOf(SecureString.class);
    private char[] buffer;
    private boolean valid = true;

    public SecureString(char[] value) {
        if (value == null) {
            this.buffer = null;
            return;
        }
        // The value is copied and then the caller's array is zeroed, so after construction only
        // this object holds the characters.
        this.buffer = Arrays.copyOf(value, value.length);
        Arrays.fill(value, (char) 0);
    }

    public static void destroy(SecureString ss) {
        ss.invalidate();
    }

    public static char[] toCharArray(String s) {
        if (s == null) {
            return null;
        }
        return s.toCharArray();
    }

    private synchronized byte[] encodeChecked(String encoding) throws CharacterCodingException {
        if (!this.valid) {
            Logger.LOG.beginEntry(logTag).append(10008).appendNewline();
            CodecUtil.logStackTrace();
        }
        if (this.buffer == null) {
            return null;
        }
        // Appends one zero byte, so "ab" in UTF-8 becomes 3 bytes: 0x61 0x62 0x00.
        return CodecUtil.appendNullTerminator(encodeWith(encoding));
    }

    private synchronized byte[] encodeWith(String encoding) throws CharacterCodingException {
        if (!this.valid) {
            Logger.LOG.beginEntry(logTag).append(10009).appendNewline();
            CodecUtil.logStackTrace();
        }
        if (this.buffer == null) {
            return null;
        }
        CharsetEncoder ce = Charset.forName(encoding).newEncoder();
        // REPORT makes encode throw CharacterCodingException instead of substituting, so a euro
        // sign under ISO-8859-1 fails rather than becoming '?'. The public getters turn that into
        // SdkApiException.
        ce.onMalformedInput(CodingErrorAction.REPORT);
        ce.onUnmappableCharacter(CodingErrorAction.REPORT);
        ByteBuffer encoded = ce.encode(CharBuffer.wrap(this.buffer));
        // limit is the encoded byte count, so the copy holds exactly the encoded bytes.
        byte[] bytes = new byte[encoded.limit()];
        encoded.get(bytes);
        return bytes;
    }

    private synchronized void invalidate() {
        this.valid = false;
        if (this.buffer != null) {
            Arrays.fill(this.buffer, (char) 0);
            this.buffer = null;
        }
    }

    public final synchronized char[] getChars() {
        if (!this.valid) {
            Logger.LOG.beginEntry(logTag).append(10007).appendNewline();
            CodecUtil.logStackTrace();
        }
        // Returns the internal array, not a copy, so the caller's writes change this value and a
        // later destroy zeroes what the caller holds.
        return this.buffer;
    }

    public final synchronized byte[] getUtf8Bytes() throws SdkApiException {
        try {
            return encodeChecked("UTF-8");
        } catch (CharacterCodingException e) {
            throw new SdkApiException(ErrorSource.ROUTER, ErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
        }
    }

    public final synchronized byte[] getLatin1Bytes() throws SdkApiException {
        try {
            return encodeChecked("ISO-8859-1");
        } catch (CharacterCodingException e) {
            throw new SdkApiException(ErrorSource.ROUTER, ErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SecureString)) {
            return false;
        }
        SecureString os = (SecureString) o;
        // Compares contents; two destroyed instances both have null buffers and so are equal.
        return Arrays.equals(this.buffer, os.buffer);
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.buffer != null) {
            Arrays.fill(this.buffer, (char) 0);
        }
        super.finalize();
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.buffer);
    }
}
