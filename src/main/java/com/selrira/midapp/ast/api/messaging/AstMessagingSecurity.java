package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.messaging.result.AstDecryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstEncryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstSignResult;
import com.selrira.midapp.ast.api.messaging.result.AstVerifyResult;

import java.util.List;

/**
 * The encrypt method takes each recipient as the bytes of an X509 certificate; decrypt uses this
 * client's own private key, so only listed recipients can read the result.
 */
public interface AstMessagingSecurity {

    /**
     * This interface provides functionality to encrypt messages for multiple recipients
     * and the corresponding message signature.
     *
     * @param plain      message to encrypt
     * @param recipients byte arrays of X509 certificates of the recipients handled as an X509 credential
     * @return the encryption result with the encrypted message.
     */
    AstEncryptResult encrypt(byte[] plain, List<byte[]> recipients);

    /**
     * This interface provides functionality to sign a message with the private key and the corresponding certificate.
     *
     * @param data message to sign
     * @return the sign result with the signed message.
     */
    AstSignResult sign(byte[] data);

    /**
     * This interface provides functionality to decrypt a message with the private key.
     *
     * @param encryptedData  cryptographic information with the encrypted content as a byte array
     * @return the decrypt result with the decrypted message
     */
    AstDecryptResult decrypt(byte[]  encryptedData);

    /**
     * This interface provides functionality to verify the message signature with the public key.
     *
     * @param signature message signature as a byte array
     * @return the verification result
     */
    AstVerifyResult verify(byte[] signature);


}
