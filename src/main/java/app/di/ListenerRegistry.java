/*
 * Fans protobuf messages out by MessageType to every MessageChannel registered for that type, and
 * is itself a MessageChannel. register files a channel under each type its getTargets reports.
 * sendMessage emits one value on an RxJava Observable whose subscriber, a MessageDispatcher, does
 * the delivery; with no scheduler that delivery runs on the caller's thread. Registration and
 * delivery both lock the listeners map, so they never interleave.
 */
package app.di;

import android.annotation.SuppressLint;

import app.analytics.Logger2;
import com.google.protobuf.MessageLite;

import io.reactivex.Observable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry implements MessageChannel {
    public static final int NONE = 0;
    /**
     * Holds one channel list per type. The lists are plain ArrayLists, so every change to them and
     * every traversal of them synchronizes on this map.
     */
    public final ConcurrentHashMap<MessageType, List<MessageChannel>> listeners = new ConcurrentHashMap<>();

    public ListenerRegistry() {
    }

    @Override
    public final Set<MessageType> getTargets() {
        Set<MessageType> keySet;
        synchronized (this.listeners) {
            // Returns the map's live key-set view, not a copy, so later registrations show up in
            // it. The lock guards only the act of obtaining the view.
            keySet = ((AbstractMap<MessageType, List<MessageChannel>>) this.listeners).keySet();
        }
        return keySet;
    }

    public final void register(MessageChannel messageChannel) {
        Logger2.debug("b", new StringBuilder("add ").append(messageChannel.getClass().getSimpleName()).append(", messageTypes=").append(messageChannel.getTargets()).toString());
        synchronized (this.listeners) {
            for (MessageType messageType : messageChannel.getTargets()) {
                // Entries are never de-duplicated. A channel registered twice is added again and
                // then receives each message of that type twice.
                if (!this.listeners.containsKey(messageType)) {
                    this.listeners.put(messageType, new ArrayList<>());
                }
                this.listeners.get(messageType).add(messageChannel);
            }
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void sendMessage(MessageType messageType, MessageLite messageLite) {
        // The emitted Integer is ignored. Delivery errors go to the given error consumer instead
        // of propagating to the caller.
        Observable.just(Integer.valueOf(NONE)).subscribe(new MessageDispatcher(this, messageType, messageLite), com.google.android.exoplayer2.extractor.mp3.MessageDeliveryErrors.log);
    }
}
