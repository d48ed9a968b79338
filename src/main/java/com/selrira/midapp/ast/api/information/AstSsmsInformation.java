package com.selrira.midapp.ast.api.information;

import com.selrira.midapp.ast.api.information.result.AstSsmsNodeInformationResult;

/**
 * Additional information about technical Management backend node
 */
public interface AstSsmsInformation {
    /**
     * contains SSMS node information
     * @return AstSsmsNodeInformationResult
     */
    public AstSsmsNodeInformationResult getSsmsNode();
}
