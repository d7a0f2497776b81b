package com.google.android.exoplayer2.mediacodec;

/**
 * Stand-in for ExoPlayer 2's MediaCodecUtil (ExoPlayer 2 cannot be had here): only the error of a
 * failed decoder query.
 */
public final class MediaCodecUtil {
    private MediaCodecUtil() {}

    /** The device's decoders could not be queried. */
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
