package app.capture;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives what the video and audio encoders of a capture produce: each encoded frame of a
 * stream, and encoder events (0 = restart recording, 1 = second encoder ready).
 */
public interface EncoderListener extends CaptureApi {

    void onEncodedFrame(int streamIndex, int frameIndex, ByteBuffer buf, MediaCodec.BufferInfo bufInfo);

    void onEncoderEvent(int event);
}
