package com.selrira.midapp.ast.api.information;

/**
 * When calling startInformationRequest() inside the
 * Macro onSdkReady listener additional information
 * could be obtained by accessing
 *
 * AstInformation astInformation =  macroResult.getAstInformation();
 */
public interface AstInformation {

    /**
     * called to obtain all client related information
     */
    AstClientInformation getClientInformation();

    /**
     * this information is only returned the first macro run after SDK start
     */
    AstSsmsInformation getSsmsInformation();
}
