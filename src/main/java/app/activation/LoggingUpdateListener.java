/*
 * Wraps an AstUpdateListener so that each update callback first writes a log entry with the device
 * type and status and then passes the same arguments unchanged to the current delegate. The
 * delegate starts as the listener given to the constructor. setDelegateListener can swap it at
 * runtime, and passing null restores the original.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

/**
 * Logs each update callback and forwards it to the current delegate, which falls back to the
 * original listener when none is set.
 */
public class LoggingUpdateListener implements AstUpdateListener {
    private static final String logTag = Logger.tagOf(LoggingUpdateListener.class);
    /**
     * Not final because setDelegateListener replaces it; it is null only if the original listener
     * was null.
     */
    private AstUpdateListener delegateListener;
    private final AstUpdateListener originalListener;

    public LoggingUpdateListener(AstUpdateListener originalListener) {
        this.originalListener = originalListener;
        this.delegateListener = this.originalListener;
    }

    public final AstUpdateListener getOriginalListener() {
        return this.originalListener;
    }

    public final void setDelegateListener(AstUpdateListener delegateListener) {
        // Null resets to the original rather than being stored, so callbacks keep a target.
        if (delegateListener == null) {
            this.delegateListener = this.originalListener;
        } else {
            this.delegateListener = delegateListener;
        }
    }

    @Override // com.selrira.midapp.ast.api.AstUpdateListener
    public void onOpenInfoUrlEnd(AstDeviceType deviceType, AstUpdateStatus status) {
        // Logging runs before forwarding, so the entry is written even if the delegate throws.
        Logger.LOG.beginEntry(logTag).append(10671).append(deviceType).append(10672).append(status).append(10673).appendNewline();
        this.delegateListener.onOpenInfoUrlEnd(deviceType, status);
    }

    @Override // com.selrira.midapp.ast.api.AstUpdateListener
    public void onUpdateBegin(AstDeviceType deviceType, AstUpdateStatus status) {
        Logger.LOG.beginEntry(logTag).append(10668).append(deviceType).append(10669).append(status).append(10670).appendNewline();
        this.delegateListener.onUpdateBegin(deviceType, status);
    }

    @Override // com.selrira.midapp.ast.api.AstUpdateListener
    public void onUpdateInformationAvailable(AstDeviceType deviceType, AstStatus status, String urlToOpen, String updateNeededSince, AstUpdateType updateType, int informationTextId) {
        // Only device type and status are logged; the URL, date, update type and text id are
        // forwarded without being logged.
        Logger.LOG.beginEntry(logTag).append(10674).append(deviceType).append(10675).append(status).append(10676).appendNewline();
        this.delegateListener.onUpdateInformationAvailable(deviceType, status, urlToOpen, updateNeededSince, updateType, informationTextId);
    }
}
