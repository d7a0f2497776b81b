/*
 * Declares what a channel queue service offers. Callers can read and reorder queued Channel2
 * items, watch active and completed items as RxJava Observables, and set timeout, retry, flag,
 * listener and naming state. getSelected is the only method with a body, so an implementation
 * supplies everything else.
 */
package app.channel;

import app.model2.Channel2;
import app.model2.UserEntry;

import callinfo.CallInfo;

import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;

import app.service.ServiceHandle;

import com.norvivex.flex.SettingsStore;

/**
 * Interface for managing download channel queue with sorting and prioritization.
 */
public interface DownloadTask extends ServiceHandle {
    String getUrl();

    void insertAt(UserEntry entry, int channelId);

    List<Channel2> getTasks();

    /**
     * Callers pass a SettingsStore.SortType and get back a Comparator over Channel2, which the
     * caller can use to order lists such as getQueued.
     */
    Comparator<Channel2> getChannelComparator(SettingsStore.SortType type);

    Channel2 takeNext(boolean peek);

    List<Channel2> getQueued();

    /**
     * Active and completed items arrive as Observables rather than lists, so callers subscribe to
     * receive them.
     */
    Observable<Channel2> getActiveTasks();

    Channel2 getTask(int index);

    Observable<Channel2> getCompletedTasks();

    Channel2 getCurrent();

    /** {@link #getCurrent()} under the name ReceiverHelper calls it by (null while there is no channel). */
    default Channel2 getSelected() {
        // Adds no logic of its own, so overriding getCurrent changes what both names return.
        return getCurrent();
    }

    long getTimestamp();

    void setTimeout(long until);

    void setCallback(UserEntry user);

    void setPosition(int channelId);

    void setName(String v);

    void clearQueue();

    void addTask(Channel2 channel);

    void removeTask(Channel2 channel);

    void setMaxRetries(int channelId);

    boolean isRunning();

    int getErrorCode();

    void setProgress(int offset);

    void pause();

    void resume();

    void setFlag(int flag, boolean value);

    boolean hasFlag(int channelId);

    ChannelListener getStatus();

    void setRetryCount(int speakerChannel);

    boolean isCancelled();

    void moveToFront(Channel2 channel);

    boolean isComplete();

    void setFlagAt(int flag, boolean value);

    void setListener(CallInfo.CallRequestEvent event);

    int getState();

    void setTag(String speakerName);
}
