/*
 * ThreadFactory decorator: the wrapped factory creates each thread, which is then renamed and made
 * a daemon.
 */
package app.net;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String namePrefix;
    public final AtomicLong counter;
    public final FrameData owner;

    public NamedThreadFactory(FrameData guardCallbackDispatcherStateSource, ThreadFactory threadFactory, String namePrefix, AtomicLong atomicLong) {
        this.owner = guardCallbackDispatcherStateSource;
        this.delegate = threadFactory;
        this.namePrefix = namePrefix;
        this.counter = atomicLong;
    }

    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(runnable);
        // Names combine the prefix, the owner's name and a shared counter; e.g. prefix "es", owner
        // name "main" and counter 0 give "es-[main]-0", and the counter moves to 1.
        newThread.setName(String.format(Locale.ROOT, "%s-[%s]-%d", this.namePrefix, this.owner.name, this.counter.getAndIncrement()));
        // Daemon threads do not keep the JVM running once all non-daemon threads have ended.
        newThread.setDaemon(true);
        return newThread;
    }
}
