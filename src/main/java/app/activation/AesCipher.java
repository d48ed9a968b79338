/*
 * Encrypts single 16-byte blocks with AES in ECB mode without padding, one block per call. setKey
 * must run before encryptBlock, because the cipher stays null until then.
 */
package app.activation;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Raw AES on single 16-byte blocks, the key stream source of NativeLibraryVerifier.ctrCrypt.
 */
public class AesCipher {
	private Cipher cipher;

	public final void setKey(byte[] key) {
		try {
			cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		} catch (GeneralSecurityException e) {
			// A key of invalid length ends up here as an IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	public final void encryptBlock(byte[] in, byte[] out) {
		try {
			// Reads 16 bytes from in and writes 16 bytes to out, both starting at offset 0, so
			// both arrays need at least 16 bytes.
			cipher.doFinal(in, 0, 16, out, 0);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
