package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstDeviceType;

/**
 * This interface ensures the registration for an update Listener update to the AST SDK and the ability to open the update url in the default Browser.
 *
 * @see AstSdk
 * @see AstUpdateEventListener
 *
 */
public interface AstUpdate {
    /**
     * This operation informs the SDK that there should be retrieved information from the backend regarding the availability of an update for the My Safe ID SDK and if from other tokens should be synchronized.
     * This method is non-blocking because of its asynchronous call-back feature ({@link AstUpdateListener#onUpdateInformationAvailable}).
     *
     * @param deviceType The type of the token for which the data is wanted.
     *
     */
    public void doStartUpdate(AstDeviceType deviceType);

    /**
     * This operation open the url which is brought with the onUpdateInformationAvailable callback
     * in the default web browser of the mobile device
     *
     * @param deviceType The type of the token for which the url should be opened.
     */
    public void doOpenInfoUrl(AstDeviceType deviceType);
}
