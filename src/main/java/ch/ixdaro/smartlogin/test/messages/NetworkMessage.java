/*
 * Holds a fixed set of three network flags: whether the network is on, whether the connection
 * switched between WIFI and MOBILE, and whether it was disconnected once. It does not extend
 * BaseMessage and names no fragment.
 */
package ch.ixdaro.smartlogin.test.messages;

public class NetworkMessage {

    private boolean isNetworkOn, isSwitchedBetweenWIFIandMOBILE, isDisconnectedOnce;

    public NetworkMessage(boolean isNetworkOn, boolean isSwitchedBetweenWIFIandMOBILE, boolean isDisconnectedOnce) {
        this.isNetworkOn = isNetworkOn;
        this.isSwitchedBetweenWIFIandMOBILE = isSwitchedBetweenWIFIandMOBILE;
        this.isDisconnectedOnce = isDisconnectedOnce;
    }

    public boolean isNetworkOn() {
        return isNetworkOn;
    }

    public boolean isSwitchedBetweenWIFIandMOBILE() {
        return isSwitchedBetweenWIFIandMOBILE;
    }

    public boolean isDisconnectedOnce() {
        return isDisconnectedOnce;
    }
}
