/*
 * Base class for a background receive loop. A subclass supplies receiveOnce, and the loop thread
 * calls it repeatedly while isRunning holds, recording lastActivity before each call. Protobuf
 * parse errors are logged and the loop carries on. An IOException ends it, logged only while still
 * running; a RuntimeException raised while still running is kept in failure. However the loop
 * ends, running is cleared and every waiter on the shared lock is woken. start launches the thread
 * and may be called only once; stop clears running, interrupts the thread and joins it.
 */
package app.di;

import android.os.SystemClock;

import com.google.protobuf.InvalidProtocolBufferException;
import com.norvivex.flex.AppSettings;

import app.analytics.Logger2;

import java.io.IOException;

public abstract class ReconnectLoop {
    public final Object lock;
    public RuntimeException failure;
    public boolean running;
    public final Thread thread;
    public Runnable loop = new Runnable() {
        @Override
        public final void run() {
            try {
                while (ReconnectLoop.this.isRunning()) {
                    // elapsedRealtime is monotonic, so lastActivity must be compared against the
                    // same clock, not wall time.
                    ReconnectLoop.this.lastActivity = SystemClock.elapsedRealtime();
                    try {
                        ReconnectLoop.this.receiveOnce();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        Logger2.info("ReconnectLoop", "StateReconnecting exception ->" + e.getMessage());
                    }
                }
            } catch (IOException e2) {
                // IO errors that occur after running has been cleared are not logged.
                if (ReconnectLoop.this.isRunning()) {
                    Logger2.warn("TCPACME", "io error-> " + e2);
                }
            } catch (RuntimeException e3) {
                if (ReconnectLoop.this.isRunning()) {
                    ReconnectLoop.this.failure = e3;
                }
            } finally {
                ReconnectLoop.this.running = false;
                synchronized (ReconnectLoop.this.lock) {
                    ReconnectLoop.this.lock.notifyAll();
                }
            }
        }
    };
    public long lastActivity = SystemClock.elapsedRealtime();

    /**
     * Reads and handles one unit of input; throwing IOException ends the loop.
     */
    public abstract void receiveOnce() throws IOException;

    /**
     * The caller supplies the lock, and anyone waiting on it is woken when the loop ends. The
     * thread is created here but not started.
     */
    public ReconnectLoop(Object lockObj, String threadName) {
        this.lock = lockObj;
        this.running = true;
        this.thread = new Thread(this.loop, threadName);
    }

    public final void start() {
        this.thread.start();
    }

    public void stop() {
        this.running = false;
        this.thread.interrupt();
        try {
            // Blocks until the loop thread finishes. If receiveOnce does not respond to the
            // interrupt, stop waits as long as it blocks.
            this.thread.join();
        } catch (InterruptedException e) {
            Logger2.warn("ACME", AppSettings.formatter.format(this, "Socket thread join interrupted"), e);
        }
    }

    public boolean isRunning() {
        // Becomes false once stop clears running, once the thread dies, or once the thread's
        // interrupt flag is set.
        return this.running && this.thread.isAlive() && !this.thread.isInterrupted();
    }
}
