package app.activation;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

/**
 * Holds the update information passed to
 * {@link com.selrira.midapp.ast.api.AstUpdateListener#onUpdateInformationAvailable}.
 */
final class UpdateInfo {

    /** The device type for which this record holds information. */
    AstDeviceType deviceType;

    /** Status reported with the update information. */
    AstStatus status;

    /** Specifies what type of update information is available in this record. */
    AstUpdateType updateType;

    /** Title of an update or informational message. */
    String title;

    /** Further information about the update message. */
    String detail;

    /** Code reported with the update information. */
    int code;

    /** UpdateInfo defined with no parameters default values */
    public UpdateInfo() {
    }

    /** UpdateInfo defined with parameters. */
    public UpdateInfo(AstDeviceType deviceType, AstStatus status, AstUpdateType updateType,
                      String title, String detail, int code) {
        // The constructor and assign set the same six fields; a new field belongs in both.
        this.deviceType = deviceType;
        this.status = status;
        this.updateType = updateType;
        this.title = title;
        this.detail = detail;
        this.code = code;
    }

    /** Allow updating UpdateInfo parameters values */
    public final void assign(AstDeviceType deviceType, AstStatus status, AstUpdateType updateType,
                             String title, String detail, int code) {
        // Reusing the instance lets the dispatcher fill the empty record created by
        // toggleUpdateRecord.
        this.deviceType = deviceType;
        this.status = status;
        this.updateType = updateType;
        this.title = title;
        this.detail = detail;
        this.code = code;
    }

    /** Compares object if and only if its an instance of UpdateInfo */
    @Override
    public final boolean equals(Object obj) {
        // A null argument fails instanceof and returns false.
        if (!(obj instanceof UpdateInfo))
            return false;
        UpdateInfo info = (UpdateInfo) obj;
        // Title and detail may be null and compare equal when both are null.
        return (this.status.equals(info.status)) && (title != null ? title.equals(info.title) : info.title == null) && (detail != null ? detail.equals(info.detail) : info.detail == null)
                && (this.updateType.equals(info.updateType)) && (this.deviceType.equals(info.deviceType))
                && (this.code == info.code);
    }

    /** Returns the integer representation of the object */
    @Override
    public final int hashCode() {
        // Every field hashed here is also compared in equals, so equal records hash alike.
        int hc = 17;
        hc = 31 * hc + (this.status != null ? this.status.hashCode() : 0);
        hc = 31 * hc + (title != null ? title.hashCode() : 0);
        hc = 31 * hc + (detail != null ? detail.hashCode() : 0);
        hc = 31 * hc + (title != null ? title.hashCode() : 0);
        hc = 31 * hc + code;
        return hc;
    }

    /** Returns the field values as a bracketed, comma separated list. */
    @Override
    public final String toString() {
        // Null fields print as "null"; an empty record prints "[null, null, null, null, null, 0]".
        return "[" + deviceType + ", " + status + ", " + updateType + ", " + title + ", " + detail
                + ", " + code + "]";
    }
}
