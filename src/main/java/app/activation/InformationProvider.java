/*
 * Enum singleton serving as the AstInformation entry point. It creates one ClientInformation and
 * one SsmsInformation when the enum is initialized, hands out those same instances on every call
 * and logs each access.
 */
package app.activation;

import com.selrira.midapp.ast.api.information.AstClientInformation;
import com.selrira.midapp.ast.api.information.AstInformation;
import com.selrira.midapp.ast.api.information.AstSsmsInformation;

public enum InformationProvider implements AstInformation {
    INSTANCE;

    private static final String tag = Logger.tagOf(InformationProvider.class);
    private final ClientInformation clientInfo;
    private final SsmsInformation ssmsInfo;

    InformationProvider() {
        this.clientInfo = new ClientInformation();
        this.ssmsInfo = new SsmsInformation();
    }

    public final ClientInformation getClientInfo() {
        Logger.LOG.beginEntry(tag).append(10510).appendNewline();
        return this.clientInfo;
    }

    //region "Interface Implementation"
    @Override
    public final AstClientInformation getClientInformation() {
        // Goes through getClientInfo, so interface callers get the same object and the same log
        // entry as internal callers.
        return this.getClientInfo();
    }

    @Override
    public final AstSsmsInformation getSsmsInformation() {
        Logger.LOG.beginEntry(tag).append(10511).appendNewline();
        return this.ssmsInfo;
    }
    //endregion
}
