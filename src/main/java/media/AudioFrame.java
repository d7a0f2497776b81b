package media;

import java.nio.ByteBuffer;

/**
 * One encoded audio frame as the capture view keeps it: the bytes and its time in ms from the
 * start of the recording.
 */
public final class AudioFrame {
    public ByteBuffer data;
    public long timeMs;
}
