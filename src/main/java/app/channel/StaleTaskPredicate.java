/*
 * An RxJava filter that lets an emission through only when the channel manager has gone unchanged
 * for longer than a given number of seconds.
 */
package app.channel;

import io.reactivex.functions.Predicate;

public final class StaleTaskPredicate implements Predicate {
    public final ChannelManagerImpl queue;
    public final int maxAgeSeconds;

    public StaleTaskPredicate(ChannelManagerImpl queue, int maxAgeSeconds) {
        this.queue = queue;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public boolean test(Object timer) {
        // The emitted value is ignored; age is measured from the manager's last update.
        return stale(queue, maxAgeSeconds);
    }

    private static boolean stale(ChannelManagerImpl manager, int age) {
        // The age is raised to at least one second. With age 30, the manager is stale once more
        // than 30000 ms have passed since its last update; exactly 30000 ms is not stale.
        return System.currentTimeMillis() - manager.getLastUpdateTime() > Math.max(age, 1) * 1000;
    }
}
