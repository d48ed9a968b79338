/*
 * Holds mutable client state that is exposed through the AstClientInformation interface. Each
 * value has a setter, and reset returns some fields to their defaults. Fields are plain references
 * with no locking, and the getters return the stored objects themselves, including the live user
 * list.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstMacroState;
import com.selrira.midapp.ast.api.information.AstClientInformation;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class ClientInformation implements AstClientInformation {
    private X509Certificate certificate;
    private Integer deviceId = null;
    private String locale;
    /**
     * -1 is the default that reset restores. It is also kept when setServerBusyTimeout receives
     * something other than an Integer.
     */
    private int serverBusyTimeout = -1;
    private AstMacroState state = AstMacroState.UNINITIALIZED;
    private String tenant;
    /**
     * Created once and never replaced, so reset clears it in place and any list already handed out
     * by getUserList sees the change.
     */
    private List<String> userList = new ArrayList<String>();
    private String appName;
    private String sdkVersionString;
    private SdkVersion version;

    /**
     * Set the information back to the default state
     */
    public final void reset() {
        // appName, locale, sdkVersionString and version survive a reset; only the fields set here
        // go back to their defaults.
        this.userList.clear();
        this.certificate = null;
        this.deviceId = null;
        this.serverBusyTimeout = -1;
        this.state = AstMacroState.UNINITIALIZED;
        this.tenant = null;
    }

    //region "AstClientInformation Implementation"
    @Override
    public final String getAppName() {
        return this.appName;
    }

    @Override
    public final X509Certificate getCertificate() {
        return this.certificate;
    }

    @Override
    public final Integer getDeviceId() {
        return this.deviceId;
    }

    @Override
    public final String getLocale() {
       return this.locale;
    }

    @Override
    public final String getSdkVersionString() {
        return this.sdkVersionString;
    }

    @Override
    public final int getServerBusyTimeout() {
        return this.serverBusyTimeout;
    }

    @Override
    public final AstMacroState getState() {
        return this.state;
    }

    @Override
    public final String getTenant() {
        return this.tenant;
    }

    @Override
    public final List<String> getUserList() {
        // Returns the internal list, not a copy; changes made by the caller change this object.
        return this.userList;
    }

    /** Returns the version bytes, or null if no version is set. */
    @Override
    public final byte[] getVersion() {
        byte[] result = null;

        if (this.version != null) {
            // The byte layout comes from SdkVersion.toBytes.
            result = this.version.toBytes();
        }

        return result;
    }

    /** User version data, constructed from major.minor.build in version data */
    @Override
    public final String getVersionString() {
        String result = null;

        if (this.version != null) {
            // For major 2, minor 1 and build 7 this gives "2.1.7"; with no version set the result
            // stays null.
            result = this.version.getMajor() + "." + this.version.getMinor() + "." + this.version.getBuild();
        }

        return result;
    }
    //endregion

    //region "Setters"
    public final void setAppName(String name) {
        this.appName = name;
    }

    public final void setCertificate(X509Certificate cert) {
        this.certificate = cert;
    }

    public final void setDeviceId(Integer id) {
        this.deviceId = id;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public final void setSdkVersionString(String ver) {
        this.sdkVersionString = ver;
    }

    public final void setServerBusyTimeout(Object timeOut) {
        try {
            // A null argument, or one of another type, throws inside the try and leaves the
            // earlier value in place.
            this.serverBusyTimeout = ((Integer) timeOut).intValue();
        } catch (Exception e) {
            //Silently Ignore the error.
        }
    }

    /** Set the version data. */
    public final void setVersion(SdkVersion version) {
        this.version = version;
    }
    //endregion
}
