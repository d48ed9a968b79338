/*
 * Keeps per-session counter state for a counter-mode cipher. The IV starts as 16 challenge bytes,
 * and each encrypt or decrypt passes it to NativeLibraryVerifier, then advances it by one step per
 * 16-byte block processed. Each result therefore depends on the order and lengths of all earlier
 * calls on the instance.
 */
package app.activation;

import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.util.Arrays;

public class CryptoChannel {
    private static final String logTag = "HW/" + Logger.tagOf(CryptoChannel.class);

	private ErrorSource errorSource;
    private byte[] iv;
    // 32-byte key placeholder
    private static final byte[] key = new byte[32];

	public CryptoChannel(ErrorSource errorSource, byte[] iv) throws SdkApiException {
    	if (iv.length != 16) {
    		Logger.LOG.beginEntry(logTag).appendText(ErrorCode.ERROR_CRYPTOGUARD_INVALID_IV_LENGTH.toString()).append(10506).appendInt(iv.length).appendNewline();
    	    throw new SdkApiException(errorSource, ErrorCode.ERROR_CRYPTOGUARD_INVALID_IV_LENGTH.errorId);
        }

    	this.errorSource = errorSource;
        this.iv = iv;
    }

    // advances the counter by one step per started 16-byte block
    private void advanceIv(int amount) {
        // Rounds up to whole blocks. Example: 33 bytes gives 3 increments, 32 gives 2, and 0 gives
        // none.
        int length = ((amount % 16) == 0 ? (amount / 16) : ((amount / 16) + 1));
        for (int iteration = 0; iteration < length; ++iteration) {
            iv = incrementCounter(iv);
        }
    }

	protected static byte[] requestChallenge() {
		CommandPacket nullCommand = new CommandPacket(null);
		return nullCommand.buildRequest(RequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_CHALLENGE, 16, 0x03);
    }

    /**
     * Big-endian increment of a copy: the last byte that is not 0xFF is incremented and the bytes
     * after it are zeroed, so ..12 FF becomes ..13 00. A counter that is all 0xFF throws
     * IllegalArgumentException.
     */
    private static byte[] incrementCounter(byte[] prev) {
        byte[] counter = prev.clone();
        for (int n = prev.length - 1; n >= 0; --n) {
            int i = prev[n] & 0xFF;

            if (i != 0xff) {
                ++i;
                counter[n] = (byte) i;
                Arrays.fill(counter, n + 1, prev.length, (byte) 0x00);

                return counter;
            }
        }

        throw new IllegalArgumentException(Arrays.toString(prev));
    }

	protected final byte[] encrypt(byte[] plain) {
		byte[] result = NativeLibraryVerifier.ctrCrypt(key, iv, plain);
        advanceIv(plain.length);
        return result;
	}
	
	protected final byte[] decrypt(byte[] cipher) {
		byte[] result = NativeLibraryVerifier.crypt(key, iv, cipher);
        advanceIv(cipher.length);
        return result;
    }
}
