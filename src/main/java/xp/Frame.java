package xp;

import java.nio.ByteBuffer;

/**
 * One frame in the transcoder's queues: the bytes, its presentation time in microseconds, whether
 * it is a key frame, its number in the stream, and the transcoder's flags (1 = queued to the
 * decoder, 2 = end of stream).
 */
public final class Frame {
    public ByteBuffer data;
    public long pts;
    public boolean keyFrame;
    public int index;
    public int flags;
}
