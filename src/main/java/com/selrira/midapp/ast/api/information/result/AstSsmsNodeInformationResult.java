package com.selrira.midapp.ast.api.information.result;

import com.selrira.midapp.ast.api.enums.AstInformationResultStatus;

/**
 * Additional SSMS node information
 */
public interface AstSsmsNodeInformationResult {

    /**
     * contains node information of the SSMS system
     */
    String getResult();

    /**
     * shows the status of the SSMS server request
     */
    AstInformationResultStatus getResultStatus();
}
