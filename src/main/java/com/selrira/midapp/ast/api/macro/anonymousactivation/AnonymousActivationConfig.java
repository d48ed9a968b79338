package com.selrira.midapp.ast.api.macro.anonymousactivation;

import java.net.URL;

/**
 * configuration class shared between the client and anonymous activation service
 */
public class AnonymousActivationConfig {

    private final URL mNewUserUrl;
    private final URL mDeleteUserUrl;
    private final String mUsername;
    /**
     * The password array is stored by reference and not copied, so a caller that wipes its array
     * after construction also wipes the value returned here.
     */
    private final char[] mPassword;


    /**
     * Creates an configuration for anonymous activation.
     * @param newUserUrl the url used to generate activation credentials
     * @param deleteUserUrl the url to delete unused userIds
     * @param username the http basic authentication username
     * @param password the http basic authentication password
     */
    public AnonymousActivationConfig(URL newUserUrl, URL deleteUserUrl, String username, char[] password) {
        mNewUserUrl = newUserUrl;
        mDeleteUserUrl = deleteUserUrl;
        mUsername = username;
        mPassword = password;
    }

    public URL getDeleteUserUrl() {
        return mDeleteUserUrl;
    }

    public URL getNewUserUrl() {
        return mNewUserUrl;
    }

    /**
     * This returns the same array that was stored, so a caller that changes it changes the
     * configuration too.
     */
    public char[] getPassword() {
        return mPassword;
    }

    public String getUsername() {
        return mUsername;
    }
}
