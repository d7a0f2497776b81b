/*
 * Owns at most one running thread for its task, tracked by a synchronized IDLE/STARTED state.
 * startThread creates and starts a thread from FACTORY only when idle. interrupt signals the
 * thread and returns to idle without waiting for the thread to end. NO_OP carries no task, so both
 * calls do nothing on it.
 */
package app.ble2;

import java.util.concurrent.ThreadFactory;

public final class ForceScanThread {

    public static final ForceScanThread NO_OP = new ForceScanThread(null);

    public static final ForceScanThreadFactory FACTORY = new ForceScanThreadFactory();

    public final Runnable task;

    public Thread thread;
    public int state;

    public ForceScanThread(Runnable task) {
        this.task = task;
        state = State.IDLE;
    }

    public synchronized void startThread() {
        if (!hasTask() || state == State.STARTED) {
            return;
        }

        if (state == State.IDLE) {
            thread = FACTORY.newThread(task);
            thread.start();
            state = State.STARTED;
        }

    }

    public synchronized void interrupt() {
        if (!hasTask() || state != State.STARTED) {
            return;
        }

        thread.interrupt();

        thread = null;
        state = State.IDLE;
    }

    public boolean hasTask() {
        return task != null;
    }

    /**
     * Names each thread force-scan-thread and installs itself as that thread's uncaught-exception
     * handler.
     */
    public static final class ForceScanThreadFactory
            implements
            ThreadFactory,
            Thread.UncaughtExceptionHandler {

        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "force-scan-thread");
            thread.setUncaughtExceptionHandler(this);
            return thread;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            String.format("Force scan interrupted. Exception swallowed.");
        }

    }

    private static final class State {
        static final int IDLE = 1;
        static final int STARTED = 2;
    }

}
