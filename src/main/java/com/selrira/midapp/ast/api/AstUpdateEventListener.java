package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;

import java.util.EventListener;

/**
 * This interface ensures the reception of update status message to the AST SDK and the ability to open the update url in the default Browser.
 *
 */
public interface AstUpdateEventListener extends EventListener {
    /**
     * This is the handler for the update information.
     *
     * @param deviceType The device type.
     * @param status Status of the operation.
     *
     */
    boolean onUpdateInformationAvailable(AstDeviceType deviceType, AstStatus status, String message, String url,
            AstUpdateType updateType, int requestId);

    /**
     * This is the handler for the update begin.
     *
     * @param deviceType The device type.
     * @param status Status of the operation.
     *
     */
    boolean onUpdateBegin(AstDeviceType deviceType, AstUpdateStatus status);

    /**
     * This is the handler for open the update url operation
     *
     * @param deviceType The device type.
     * @param status Status of the operation.
     *
     */
    boolean onOpenInfoUrlEnd(AstDeviceType deviceType, AstUpdateStatus status);
}
