package app.capture;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface EncoderCallback {

    /**
     * Called for each encoded buffer, along with the buffer's index and metadata.
     */
    void onEncodedData(int streamIndex, int bufferIndex, ByteBuffer buffer, MediaCodec.BufferInfo info);

    /** The capture view's name for [onEncodedData] (paused mode hands every buffer on here). */
    default void onBufferReady(int streamIndex, int bufferIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        onEncodedData(streamIndex, bufferIndex, buffer, info);
    }

    void onEncoderStarted();

    /**
     * Reports a failure as an integer code.
     */
    void onError(int code);
}
