/*
 * Runs one of four deferred actions chosen by type. It can deliver an argument to an event, run a
 * Runnable on the current thread after applying a factory's priority and optional StrictMode
 * policy, pass an action to a DebugLog, or refresh an ANR watchdog's activity timestamp.
 */
package androidx.window.embedding;

import android.os.StrictMode;

import com.google.android.exoplayer2.util.EventDispatcher;

import common.DebugLog;
import common.GuardTourSubscriptionAction;

import concurrent.PriorityThreadFactory;

import io.sentry.transport.ICurrentDateProvider;

public final class EmbeddingTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public EmbeddingTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: ((EventDispatcher.Event) target).a(argument); break;
            case 2: {
                PriorityThreadFactory factory = (PriorityThreadFactory) target;
                Runnable runnable = (Runnable) argument;
                // Priority and policy are applied to the current thread before the runnable
                // starts, so they cover all of its work, and a null policy leaves the existing
                // policy in place.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                break;
            }
            case 3: ((DebugLog) target).d((GuardTourSubscriptionAction) argument); break;
            // Type 0 and any unlisted type land here, so the target must be an ANRWatchDog.
            default: updateTimestamp((io.sentry.android.core.ANRWatchDog) target, (ICurrentDateProvider) argument);
        }
    }

    private static void updateTimestamp(io.sentry.android.core.ANRWatchDog monitor, ICurrentDateProvider timeProvider) {
        // Stamps the current time as the last moment the UI was seen active and resets the
        // reported flag.
        monitor.lastKnownActiveUiTimestampMs = timeProvider.getCurrentTimeMillis();
        monitor.reported.set(false);
    }

}
