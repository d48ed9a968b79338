package com.selrira.midapp.ast.api.messaging;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * The certificate and identity in onCreateIdentityEnd are only meaningful when the status is OK;
 * for any other status they must not be used.
 */
public interface AstMessagingListener {

    /**
     * Callback that is called when doCreateIdentity() was executed.
     *
     * @param createIdentityStatus OK, ALREADY_CREATED, FAIL
     * @param certificate          the certificate (CMS encoded) (only valid in status OK)
     * @param identity             the recipient identity (ASN1 BER encoded) (only valid in status OK)
     */
    void onCreateIdentityEnd(AstStatus createIdentityStatus, byte[] certificate, byte[] identity);

    /**
     * Callback that is called when doDeleteIdentity() was executed.
     *
     * @param astStatus indicating whether identity could be deleted
     */
    void onDeleteIdentityEnd(AstStatus astStatus);

    /**
     * callback that is called when doExportIdentity() was executed.
     *
     * @param status     statusCode containing result details
     * @param identities the encrypted identities to be exported
     */
    void onExportIdentityEnd(AstStatus status, byte[] identities);

    /**
     * returns all known certificates in status OK case
     *
     * @param status statusCode containing result details
     * @param serialNumber certificate serial number
     * @param expirationDate certificate expiration date
     * @param x509Certificate additional certificate information, can be null
     */
    void onGetCertificatesEnd(AstStatus status, byte[] serialNumber, byte[] expirationDate, byte[] x509Certificate);

    /**
     * callback that is called when doImport() was executed.
     *
     * @param statusCode statusCode containing result details,  INVALID_PARAMETER, FAILED or OK
     */
    void onImportEnd(AstStatus statusCode);
}
