package com.selrira.midapp.ast.api;

/**
 * This interface ensures setter access to the APP Keystorage.
 *
 * Use this interface to set/change the Password of the APP Keystorage.
 *
 * Change the static password of the KSPICCV30 applets (PAC storage) above the 1-n keystorage
 *
 * and open the keystorage to secure it against missuse.
 *
 * @see AstKeystorageListener
 */

public interface AstKeystorage {

    /**
     * Choose a password for the APP Keystorage you now can start the
     * keystorage setup process
     *
     * @param password The password for the APP Keystorage.
     */
    public void doSetPassword(byte[] password);

    /**
     * This password is required to change the APP Keystorage content.
     * You need it to re-open the Keystorage.
     * Keep it secure and forget it please, because there is no
     * possibility to obtain it
     *
     * @param oldPassword The old password for the APP Keystorage.
     * @param newPassword The new password for the APP Keystorage.
     */
    public void doChangePassword(byte[] oldPassword, byte[] newPassword);

    /**
     * This is the function to reset the Keystorage and to lose all
     * Keystorage data. You need the current password.
     *
     * @param oldPassword The old password for the APP Keystorage.
     */
    public void doResetPassword(byte[] oldPassword);

    /**
     * You need to open the keystorage once per session via SDK API call,
     * otherwise (if the keystorage was not opened) you are not allowed to
     * write access it
     *
     * Which Keystorage we are talking about?
     * You need the password for the keystorage which is hold by the APP
     * private key encrypted by the SDK this password is again used to
     * store the "encrypted" tokens in the APP Keystorage and to get them back when you want to activate Tokens.
     *
     * @param password The password for the APP Keystorage.
     */
    public void doOpenKeystorage(byte[] password);

}
