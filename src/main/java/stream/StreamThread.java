package stream;

/**
 * Running state of a capture stream writer (the capture view's recorder): started once the codec
 * config is known, stopped with the recording.
 */
public class StreamThread {

    private volatile boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public void startStream() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
