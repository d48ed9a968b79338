/*
 * Offers one-shot encrypt, decrypt, sign and verify operations on a single native message-security
 * context. The context is identified by a handle created in the constructor and released in
 * finalize. Each method logs the handle in hex, lets the native call fill one or two
 * ByteArrayOutputStreams and return a status code, wraps them in a result object, and logs that
 * result's toString. Unlike the media classes, there is no init or complete step; each call takes
 * its whole input at once.
 */
package app.activation;

import com.selrira.midapp.ast.api.messaging.AstMessagingSecurity;
import com.selrira.midapp.ast.api.messaging.result.AstDecryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstEncryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstSignResult;
import com.selrira.midapp.ast.api.messaging.result.AstVerifyResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;
import java.util.List;

public final class MessagingSecurity implements AstMessagingSecurity {

    private static final String LOG_TAG = Logger.tagOf(com.selrira.midapp.ast.sdk.sdkapi.SdkSession.class);
    private long handle;
    private final SdkInterface sdkInterface;

    public MessagingSecurity() {
        sdkInterface = new SdkInterface();
        Logger.LOG.beginEntry(LOG_TAG).append(10533).appendNewline();
        // Every later method passes this handle, and it is not replaced after construction.
        handle = sdkInterface.createNewMessageSecurity();
        Logger.LOG.beginEntry(LOG_TAG).append(10534).appendText(Long.toHexString(handle)).append(10535)
                .appendNewline();

    }

    @Override
    public final AstDecryptResult decrypt(byte[] encryptedData) {
        Logger.LOG.beginEntry(LOG_TAG).append(10540).appendText(Long.toHexString(handle)).append(10541)
                .appendNewline();
        ByteArrayOutputStream decryptedData = new ByteArrayOutputStream();
        int statusCode = sdkInterface.decrypt(handle, encryptedData, decryptedData);
        DecryptResult result = new DecryptResult(decryptedData, statusCode);
        Logger.LOG.beginEntry(LOG_TAG).append(10542).appendText(result.toString()).append(10543).appendNewline();
        return result;
    }

    @Override
    public final AstEncryptResult encrypt(byte[] data, List<byte[]> receivers) {
        Logger.LOG.beginEntry(LOG_TAG).append(10536).appendText(Long.toHexString(handle)).append(10537)
                .appendNewline();
        // A null receiver list is passed to native code as null rather than as an empty array.
        // Otherwise each byte[] becomes one element of the Object array.
        Object[] rawReceivers = receivers == null ? null : receivers.toArray();
        ByteArrayOutputStream encryptedData = new ByteArrayOutputStream();
        // The encrypted output is written into encryptedData, which EncryptResult captures with
        // toByteArray.
        int statusCode = sdkInterface.encrypt(handle, data, rawReceivers, encryptedData);
        EncryptResult result = new EncryptResult(encryptedData, statusCode);
        Logger.LOG.beginEntry(LOG_TAG).append(10538).appendText(result.toString()).append(10539).appendNewline();
        return result;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        // The native context is freed here, after super.finalize, when the object is collected.
        sdkInterface.destroyMessageSecurity(handle);

    }

    @Override
    public final AstSignResult sign(byte[] data) {
        Logger.LOG.beginEntry(LOG_TAG).append(10544).appendText(Long.toHexString(handle)).append(10545)
                .appendNewline();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Sign writes the signature into output, and SignResultImpl pairs it with the status.
        int statusCode = sdkInterface.sign(handle, data, output);
        SignResultImpl result = new SignResultImpl(output, statusCode);
        Logger.LOG.beginEntry(LOG_TAG).append(10546).appendText(result.toString()).append(10547).appendNewline();
        return result;
    }

    @Override
    public final AstVerifyResult verify(byte[] signature) {
        Logger.LOG.beginEntry(LOG_TAG).append(10548).appendText(Long.toHexString(handle)).append(10549)
                .appendNewline();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        ByteArrayOutputStream certificate = new ByteArrayOutputStream();
        // Verify fills two streams, one for the result bytes and one for the certificate, and both
        // are passed to VerifyResultImpl along with the status.
        int statusCode = sdkInterface.verify(handle, signature, result, certificate);
        VerifyResultImpl verifyResult = new VerifyResultImpl(result, certificate, statusCode);
        Logger.LOG.beginEntry(LOG_TAG).append(10550).appendText(verifyResult.toString()).append(10551)
                .appendNewline();
        return verifyResult;
    }
}
