package com.selrira.midapp.ast.api.information;

import com.selrira.midapp.ast.api.enums.AstMacroState;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * All information known by the local client.
 */
public interface AstClientInformation {

    /**
     * returns the app name.
     * @return app name
     */
    String getAppName();

    /**
     * returns the current certificate in use for a already successful activated App.
     * @return certificate
     */
    X509Certificate getCertificate();

    /**
     * returns the deviceId if the App is not yet activated, unused deviceId.
     * @return deviceId
     */
    Integer getDeviceId();

    /**
     * returns the current locale used
     * @return locale identifier
     */
    String getLocale();

    /**
     * returns the current SDK Version String
     * format is [MajorVersion]-[MediumVersion]-[MinorVersion]_[EnableMonitor]
     */
    String getSdkVersionString();

    /**
     * returns the current server busy timeout in milliseconds
     * used for identification.
     * @return current server busy timeout
     */
    int getServerBusyTimeout();

    /**
     * returns the current state of the SDK
     * @return current state
     */
    AstMacroState getState();

    /**
     * returns the tenant which is used to communicate to the server
     * @return tenant server URL
     */
    String getTenant();

    /**
     * returns a list of all available userIds in the storage.
     * @return list of user ids
     */
    List<String> getUserList();

    /**
     * returns the current SDK Version (Major, Medium,Minor Version)
     * @return Version []
     */
    byte [] getVersion();

    /**
     * returns the current SDK Version String
     * format is MajorVersion-MediumVersion-MinorVersion
     */
    String getVersionString();
}
