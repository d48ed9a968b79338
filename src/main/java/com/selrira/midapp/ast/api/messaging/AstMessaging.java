package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstKeyMode;

/**
 * These operations return nothing; each reports its outcome through the matching callback in
 * AstMessagingListener.
 */
public interface AstMessaging {

    /**
     * Creates an identity, a private key and a certificate (containing the public key)
     */

    void doCreateIdentity();

    /**
     * Removes the currently used identity and EncryptionKey to store a new identity and Key, if available.
     * Otherwise it is not possible to execute activations for other subscribers.
     */
    void doDeleteIdentity();


    /**
     * exports your own identity and private key into a key store as PKCS12 or store the identities into a directory
     *
     * @param exportKeyMode PKCS12 or DIR
     * @param pin           pin to secure the private key
     */
    void doExportIdentity(AstKeyMode exportKeyMode, char[] pin);

    /**
     * requests all known certificates
     */
    void doGetCertificates();


    /**
     * The outcome of this call arrives in AstMessagingListener.onImportEnd as INVALID_PARAMETER,
     * FAILED or OK.
     */
    void doImport(AstKeyMode inputKeyMode, byte[] importData, char[] pin);

}
