package stream;

/**
 * A capture stream writer (the capture view's recorder): started once the codec config is known, it
 * runs {@link #run()} on a thread of its own until stopped with the recording; a later start runs it
 * on a new thread.
 */
public abstract class StreamThread implements Runnable {

    private volatile boolean running = false;
    private Thread thread;

    public boolean isRunning() {
        return running;
    }

    public synchronized void startStream() {
        running = true;
        if (thread == null) {
            thread = new Thread(this, "StreamThread");
            thread.start();
        }
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            running = false;
            t = thread;
            thread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
