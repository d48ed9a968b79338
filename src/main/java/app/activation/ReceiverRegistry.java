/*
 * Enum singleton that registers and unregisters broadcast receivers on the SDK context and tracks
 * them in a set. Registering a receiver already in the set, or unregistering one not in it, does
 * nothing. All public methods are synchronized on the singleton, so calls from several threads
 * change the set one at a time. The set holds only receivers registered through this registry.
 */
package app.activation;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Adds/Removes BroadcastReceivers to the SdkContext
 */
public enum ReceiverRegistry {
    INSTANCE;

    private final String tag = Logger.tagOf(ReceiverRegistry.class);

    /**
     * Membership uses each receiver's equals and hashCode; a receiver registered directly on the
     * context is not in here.
     */
    private Set<BroadcastReceiver> receivers = new HashSet<BroadcastReceiver>();

    /**
     * Called from the other synchronized methods; Java monitors are reentrant, so taking the lock
     * again does not block.
     */
    private synchronized boolean isRegistered(BroadcastReceiver receiver) {
        boolean check = this.receivers.contains(receiver);
        Logger.LOG.beginEntry(tag).append(10382).append(check).appendNewline();
        return check;
    }

    /**
     * If unregistering one receiver throws, the loop stops and the rest stay registered with the
     * context, but the finally block still clears the whole set.
     */
    public final synchronized void unregisterAll() {
        if (this.receivers.size() == 0) { return; }

        try {
            for (BroadcastReceiver receiver : this.receivers) {
                SdkContext.INSTANCE.getContext().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            Logger.LOG.beginEntry(tag).append(10384).appendText(e.getMessage()).appendNewline();
        } finally {
            this.receivers.clear();
        }
    }

    public final synchronized void unregister(BroadcastReceiver receiver) {
        if (!isRegistered(receiver)) { return; }

        try {
            SdkContext.INSTANCE.getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.LOG.beginEntry(tag).append(10383).appendText(e.getMessage()).appendNewline();
        } finally {
            // The receiver leaves the set even when the context fails to unregister it.
            this.receivers.remove(receiver);
        }
    }

    /**
     * Registers the receiver with the SdkContext unless it is already registered.
     * The receiver is only remembered if the registration succeeded.
     */
    public final synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {

        if (isRegistered(receiver)) { return; }

        // add becomes true only after registerReceiver returns. A failed registration is therefore
        // logged but not remembered, and a later register call tries again.
        boolean add = false;
        try {
            SdkContext.INSTANCE.getContext().registerReceiver(receiver, filter);
            add = true;
        } catch (Exception e) {
            String msg = String.format("registeredReceiver() failed (%s)", e.getMessage());
            Logger.LOG.beginEntry(tag).append(msg).appendNewline();
        } finally {
            if (add) {
                this.receivers.add(receiver);
            }
        }
    }
}
