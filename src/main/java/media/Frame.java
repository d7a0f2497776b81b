package media;

import java.nio.ByteBuffer;

/**
 * One encoded video frame as the capture view keeps it: the bytes, whether it is a key frame and
 * its time in ms from the start of the recording.
 */
public final class Frame {
    public ByteBuffer data;
    public boolean flags;
    public long ts;
}
