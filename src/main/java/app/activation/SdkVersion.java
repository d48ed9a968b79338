package app.activation;

import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstKeyMode;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * Versions of the AST SDK are expressed as 6-byte descriptors. The SdkVersion class represents
 * it in a structured form.
 * 
 * <ul>
 * <li>The first byte represents the major version.</li>
 * <li>The second byte represents the minor version.</li>
 * <li>The remaining 32 bits (big-endian) represent the build version.</li>
 * </ul>
 */
public final class SdkVersion {

    /**
     * The version bytes are stored as signed bytes, so getMajor and getMinor sign-extend: a stored
     * 0x80 comes back as -128.
     */
    private byte major;

    private byte minor;

    private int build;

    /**
     * Defaults are 0x30 for major and minor and 0 for build. Built-up from
     * {@link #fromBytes(byte[])}.
     */
    private SdkVersion() {
        // fromBytes is the only caller and overwrites all three fields.
        major = 0x30;
        minor = 0x30;
        build = 0;
    }

    /**
     * Creates a <code>SdkVersion</code> object out of a byte array.<br>
     * A valid byte array must at least contain 6 elements.
     * 
     * @param orig
     *            version descriptor
     * @return <code>SdkVersion</code> instance, <code>null</code> for invalid argument.
     */
    public static SdkVersion fromBytes(byte[] orig) {
        // A null array throws NullPointerException here. Bytes after the sixth are ignored.
        if (orig.length < 6)
            return null;

        SdkVersion v = new SdkVersion();

        v.major = orig[0];
        v.minor = orig[1];

        // Masking with 0xFF stops sign extension; without it 0x80 would widen to 0xFFFFFF80.
        // Example: bytes 00 01 00 0D give 65536 + 13 = 65549. A first build byte of 0x80 or more
        // yields a negative build.
        v.build = ((orig[2] & 0xFF) << 24) + ((orig[3] & 0xFF) << 16) + ((orig[4] & 0xFF) << 8)
                + (orig[5] & 0xFF);

        return v;
    }

    /**
     * Verifies a {@link SecureString} if its contents only consist of IA5 (ISO 8859-1) characters.
     * 
     * @param secureBytes
     *            container of the secure string
     * @throws SdkCallException
     *             if the string contains any other characters than IA5 (ISO 8859-1).
     * 
     * @see SecureString
     */
    public static void checkIa5Payload(SecureString secureBytes) throws SdkCallException {
        // Null content passes; an empty array also passes, since nothing has to be encoded.
        if (secureBytes.getChars() == null)
            return;

        // ISO-8859-1 covers code points up to 0xFF, so any higher character fails. A new encoder
        // is made per call because CharsetEncoder instances are not thread-safe.
        CharsetEncoder ce = Charset.forName("ISO-8859-1").newEncoder();
        // this encoder instance throws an CharacterCodingException if the content is invalid
        ce.onMalformedInput(CodingErrorAction.REPORT);
        ce.onUnmappableCharacter(CodingErrorAction.REPORT);
        // CharBuffer.wrap is backed by the array itself, so the secret characters are not copied
        // into a String. canEncode reports failure as false, which becomes the exception.
        if (!ce.canEncode(CharBuffer.wrap(secureBytes.getChars()))) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER,
                    ErrorCode.STRING_IS_NOT_IA5_ENCODED);
        }
    }

    /**
     * Verifies a confirmation mode for null.
     * 
     * @param type
     *            to check.
     * @throws SdkCallException
     *             if confirmation mode is not valid.
     * 
     * @see AstConfirmation
     */
    public static void checkConfirmation(AstConfirmation type) throws SdkCallException {
        // Only null is rejected; every enum constant passes.
        if (type == null) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER,
                    ErrorCode.PARAM_SDK_CONFIRMATION_TYPE_IS_NULL);
        }
    }

    /**
     * Verifies a Device Type for null.
     * 
     * @param type
     *            the device type to check.
     * @throws SdkCallException
     *             if the device type is not valid
     * @see AstDeviceType
     */
    public static void checkDeviceType(AstDeviceType type) throws SdkCallException {
        // Unlike the other checks, a null device type maps to INVALID_DEVICE rather than
        // INVALID_PARAMETER.
        if (type == null) {
            throw new SdkCallException(AstStatus.INVALID_DEVICE, ErrorCode.INVALID_DEVICE_TYPE);
        }
    }

    /**
     * Verifies a Key Mode for null.
     * 
     * @param keyMode
     *            the Key mode type to check.
     * @throws SdkCallException
     *             if the key mode type is not valid
     * @see AstKeyMode
     */
    public static void checkKeyMode(AstKeyMode keyMode) throws SdkCallException {
        if (keyMode == null) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER,
                    ErrorCode.PARAM_KEY_MODE_IS_NULL);
        }
    }

    /**
     * Verifies a Property Owner for null.
     * 
     * @param type
     *            the Property Owner to check.
     * @throws SdkCallException
     *             if the Property Owner is not valid
     * @see AstPropertyOwner
     */
    public static void checkPropertyOwner(AstPropertyOwner type) throws SdkCallException {
        if (type == null) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER,
                    ErrorCode.PARAM_PROPERTY_OWNER_IS_NULL);
        }
    }

    /**
     * Verifies a string if its contents only consist of IA5 (ISO 8859-1) characters.
     * 
     * @param str
     *            to validate.
     * @throws SdkCallException
     *             if string is not encoded with IA5 (ISO 8859-1).
     */
    public static void checkIa5String(String str) throws SdkCallException {
        // Null passes without error, as in checkIa5Payload.
        if (str == null) {
            return;
        }

        CharsetEncoder ce = Charset.forName("ISO-8859-1").newEncoder();
        // this encoder instance throws an CharacterCodingException if the content is invalid
        ce.onMalformedInput(CodingErrorAction.REPORT);
        ce.onUnmappableCharacter(CodingErrorAction.REPORT);
        if (!ce.canEncode(str)) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER,
                    ErrorCode.STRING_IS_NOT_IA5_ENCODED);
        }
    }

    /**
     * Validates if the {@code char[]} method argument is null, or contains any non-printable
     * character.
     * 
     * @param chars
     *            to check
     * @throws SdkCallException
     *             if
     *             <ul>
     *             <li><code>chars</code> is null</li>
     *             <li>string is not ASCII encoded</li>
     *             </ul>
     */
    public static void checkPrintable(final char[] chars) throws SdkCallException {
        if (chars == null) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER, ErrorCode.PARAM_IS_NULL);
        }
        // \A and \z anchor the whole input, and \p{Print} is printable ASCII 0x20 to 0x7E. Tabs,
        // line breaks and non-ASCII characters fail; an empty array passes.
        if (!(String.valueOf(chars)).matches("\\A\\p{Print}*\\z")) {
            throw new SdkCallException(AstStatus.INVALID_PARAMETER,
                    ErrorCode.PARAM_IS_NOT_ASCII_ENCODED);
        }
    }

    /**
     * Transforms a java.lang.String object into an array of bytes encoded as ISO-8859-1.
     * 
     * @param str
     *            to transform.
     * @return an array of bytes encoded as ISO-8859-1
     * @throws SdkApiException
     *             if the ISO-8859-1 encoding is not supported.
     */
    public static byte[] toIso8859Bytes(String str) throws SdkApiException {
        // Null in gives null out.
        if (str == null) {
            return null;
        }

        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this branch is not
            // expected to run.
            throw new SdkApiException(ErrorSource.ROUTER,
                    ErrorCode.UNSUPPORTED_STRING_ENCODING.getCode());
        }
    }

    /**
     * @return library build version
     */
    public int getBuild() {
        return build;
    }

    /**
     * @return library major version
     */
    public int getMajor() {
        return major;
    }

    /**
     * @return library minor version
     */
    public int getMinor() {
        return minor;
    }

    /**
     * Returns the Version represented in this <code>SdkVersion</code> as an array of bytes.
     * 
     * @return version representation as byte array
     * 
     */
    public byte[] toBytes() {
        byte[] result = new byte[6];

        result[0] = major;
        result[1] = minor;

        // Each shift followed by the byte cast keeps the low eight bits, the inverse of fromBytes.
        // Example: build 65549 becomes 00 01 00 0D.
        result[2] = (byte) (build >> 24);
        result[3] = (byte) (build >> 16);
        result[4] = (byte) (build >> 8);
        result[5] = (byte) (build);

        return result;
    }

    /**
     * Returns the Version converted into string type, example: 32.56.32781
     */
    public String toString() {
        // Major and minor print as signed decimal numbers, not characters; the defaults 0x30 would
        // print as "48.48.0".
        return major + "." + minor + "." + build;
    }
}
