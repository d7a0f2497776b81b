/*
 * Holds one message and its type from construction and, when accept runs, delivers them to the
 * channels the registry holds for that type. Delivery happens under the registry's lock, and the
 * Integer argument is unused.
 */
package app.di;

import app.analytics.Logger2;
import com.google.protobuf.MessageLite;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class MessageDispatcher implements Consumer<Integer> {
    public final ListenerRegistry registry;
    public final MessageType messageType;
    public final MessageLite message;

    public MessageDispatcher(ListenerRegistry registry, MessageType messageType, MessageLite message) {
        this.registry = registry;
        this.messageType = messageType;
        this.message = message;
    }

    // Hands the message to every channel registered for its type.
    @Override public final void accept(Integer value) {
        synchronized (this.registry.listeners) {
            if (this.registry.listeners.containsKey(this.messageType)) {
                // Iterates over a copy, so a channel that registers during delivery cannot break
                // the loop; the lock is reentrant for that thread.
                for (MessageChannel messageChannel : new ArrayList<>(this.registry.listeners.get(this.messageType))) {
                    // Each channel's exception is logged and swallowed, so one failing channel
                    // does not stop delivery to the rest.
                    try {
                        messageChannel.sendMessage(this.messageType, this.message);
                    } catch (Exception e) {
                        Logger2.logFeatureHandling(e);
                    }
                }
            }
        }
    }
}
