/*
 * Pairs a key with a text and derives from the text a 32-character upper-case hex string, built
 * from a truncated SHA-256 digest. The key and text are stored exactly as given. getHash
 * recomputes the digest on every call and returns a new array each time.
 */
package app.activation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

class HashedSecret {
    private final String logTag = Logger.tagOf(HashedSecret.class);
    private final char[] key;
    private final String text;

    HashedSecret(final char[] key, final String text) {
        this.key = key;
        this.text = text;
    }

    // Upper-case hex of the first 16 bytes of the SHA-256 digest of the input
    private char[] toHexDigest(String input) {
        final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so non-ASCII text may hash differently
            // across platforms; copyOf keeps the first 16 of the 32 digest bytes.
            final byte[] truncatedDigest = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(input.getBytes()), 16);
            // 16 bytes at two hex characters each gives 32 characters.
            final char[] chars = new char[truncatedDigest.length << 1];
            int counter = 0;
            for (byte b : truncatedDigest) {
                // Byte 0xAB is -85 in Java; >> 4 sign-extends it to -6, and & 15 keeps 10, giving
                // 'A'. The low nibble, 11, then gives 'B'.
                chars[counter++] = HEX_CHARS[(b >> 4) & 15];
                chars[counter++] = HEX_CHARS[b & 15];
            }
            return chars;
        } catch (NoSuchAlgorithmException e) {
            Logger.LOG.beginEntry(logTag).append(10360).append(e).appendNewline();
            // fallback value used when SHA-256 is unavailable
            return new char[]{'0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};
        }
    }

    public final char[] getKey() {
        // Returns the stored array itself, so any change the caller makes shows in this object.
        return this.key;
    }

    public final char[] getHash() {
        return this.toHexDigest(this.text);
    }

    public final String getText() {
        return this.text;
    }
}
