/*
 * Callback that receives a list of user names once a deletion has completed.
 */
package ch.ixdaro.smartlogin.test.listeners;

import java.util.List;

public abstract class DeletionListener {
    public abstract void onDeletionCompleted(List<String> existingUserNames);
}
