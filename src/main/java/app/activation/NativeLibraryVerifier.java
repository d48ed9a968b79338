/*
 * Checks that this app's loaded libnb.so carries a valid RSA signature, and provides AES
 * counter-mode encryption. verifyNativeLibrary finds the library through /proc/self/maps and
 * hashes all but its last 256 bytes with SHA-256. It then decrypts those 256 bytes with the
 * embedded public key and compares the trailing 32 bytes with the hash. Class initialisation calls
 * NativeBridge.initialize before any method runs.
 */
package app.activation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class NativeLibraryVerifier {
    // X.509 (DER) encoded RSA public key that verifies the signature of libnb.so
    private static byte[] publicKeyBytes;

    static {
        Logger.tagOf(NativeLibraryVerifier.class);
        publicKeyBytes = new byte[]{/* RSA public key placeholder */};
        NativeBridge.initialize();
    }

    // Finds the path of this app's libnb.so in the process memory map
    private static String findLibraryPath(File maps) throws IOException {
        FileReader mapsReader = new FileReader(maps);
        BufferedReader br = new BufferedReader(mapsReader);
        while (true) {
            String line = br.readLine();
            if (line != null) {
                // A line matches only if it ends with the library name and also contains the app's
                // package name, so copies mapped from other packages are skipped. The path is the
                // text after the last space.
                if (line.endsWith("libnb.so") && line.contains(com.selrira.midapp.ast.sdk.sdkapi.SdkContext.INSTANCE.getContext().getPackageName())) {
                    br.close();
                    return line.substring(line.lastIndexOf(" ") + 1, line.length());
                }
            } else {
                br.close();
                // With no matching line the path is empty, and the exists check in
                // verifyNativeLibrary then throws.
                return "";
            }
        }
    }

    // The last 256 bytes of libnb.so hold an RSA signature over the SHA-256 of the preceding bytes
    public static boolean verifyNativeLibrary() throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        File maps = new File("/proc/self/maps");
        if (!maps.exists()) {
            throw new IOException("Could not find proc maps file");
        }
        File f = new File(findLibraryPath(maps));
        if (!f.exists()) {
            throw new IOException("Could not find libnb file");
        }
        KeyFactory keyFac = null;
        try {
            keyFac = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            keyFac = KeyFactory.getInstance("RSA", "BC");
        }
        PublicKey pubKey = keyFac.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        InputStream fin = new FileInputStream(f);
        MessageDigest md = MessageDigest.getInstance("SHA256");
        long fileLen = f.length();
        // processed starts at 256, so the first subtraction removes the signature length, and each
        // later pass subtracts the chunk just read. For a 10000-byte file: 9744 left, read 8192;
        // 1552 left, read 1552; 0 left, stop.
        long processed = 256;
        while (true) {
            fileLen -= processed;
            if (fileLen > 0) {
                processed = Math.min(fileLen, 8192L);
                byte[] data = readExactly(fin, (int) processed);
                md.update(data);
            } else {
                byte[] normalHash = md.digest();
                // Reading is sequential, so the stream now sits at the signature; a file shorter
                // than 256 bytes fails here with an IOException.
                byte[] signature = readExactly(fin, 256);
                fin.close();
                Cipher decoder = Cipher.getInstance("RSA");
                decoder.init(2, pubKey);
                byte[] hashedData = decoder.doFinal(signature);
                byte[] digest = new byte[32];
                // Only the last 32 bytes, the size of a SHA-256 digest, are compared, so any
                // prefix before the hash in the recovered block is ignored.
                System.arraycopy(hashedData, hashedData.length - digest.length, digest, 0, digest.length);
                return Arrays.equals(normalHash, digest);
            }
        }
    }

    private static byte[] readExactly(InputStream is, int len) throws IOException {
        byte[] buffer = new byte[len];
        int position = 0;
        while (position < buffer.length) {
            int n = is.read(buffer, position, buffer.length - position);
            if (n >= 0) {
                position += n;
            } else {
                break;
            }
        }
        if (position < buffer.length) {
            throw new IOException("read failed");
        }
        return buffer;
    }

    // AES in counter mode; the counter starts at the IV and is incremented big-endian per block
    public static byte[] ctrCrypt(byte[] key, byte[] iv, byte[] data) {
        AesCipher aes = new AesCipher();
        aes.setKey(key);
        byte[] counter = Arrays.copyOf(iv, iv.length);
        byte[] mac = new byte[data.length];
        int o = 0;
        // The <= lets a final partial block be processed. For 20 bytes, passes start at 0 and 16
        // and the second XORs 4 bytes. For 32 bytes, a third pass at 32 XORs nothing.
        while (o <= data.length) {
            int plen = 16;
            byte[] stream = new byte[16];
            aes.encryptBlock(counter, stream);
            if (o + 16 > mac.length) {
                plen = mac.length - o;
            }
            for (int i = 0; i < plen; i++) {
                mac[o + i] = (byte) (data[o + i] ^ stream[i]);
            }
            o += 16;
            int i2 = counter.length - 1;
            while (true) {
                // Big-endian increment with carry: a byte that wraps to 0 carries into the one
                // before it, so ...00 FF becomes ...01 00. The loop stops at index 0, which wraps
                // the whole counter.
                counter[i2] = (byte) (counter[i2] + 1);
                if (counter[i2] != 0 || i2 == 0) {
                    break;
                }
                i2--;
            }
        }
        return mac;
    }

    public static byte[] crypt(byte[] key, byte[] iv, byte[] data) {
        // XOR with the keystream is its own inverse, so the same call encrypts and decrypts.
        return ctrCrypt(key, iv, data);
    }
}
