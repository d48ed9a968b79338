/*
 * Wraps one AstConnectionState value so a change in server connection state can be passed around
 * as a single object; the value is set once in the constructor and read through the getter.
 */
package ch.ixdaro.smartlogin.test.messages.sdk;

import com.selrira.midapp.ast.api.enums.AstConnectionState;

/**
 * Message if a server connection state has changed
 */
public class ServerConnectionMessage {

    // LOCAL VARIABLES ------------------------------------------------------------------------------------------------

    AstConnectionState connectionState;

    // CONSTRUCTOR ----------------------------------------------------------------------------------------------------

    public ServerConnectionMessage(AstConnectionState connectionState) {
        // Null is stored as given, since no check is made.
        this.connectionState = connectionState;
    }

    // GETTER & SETTER ------------------------------------------------------------------------------------------------

    public AstConnectionState getConnectionState() {
        return connectionState;
    }
}
