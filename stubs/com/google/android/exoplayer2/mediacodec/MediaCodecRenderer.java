package com.google.android.exoplayer2.mediacodec;

/**
 * Stand-in for ExoPlayer 2's MediaCodecRenderer (ExoPlayer 2 cannot be had here): only the decoder
 * initialisation error the players' error messages read.
 */
public abstract class MediaCodecRenderer {

    /** A decoder could not be set up. */
    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;
        public final String diagnosticInfo;

        public DecoderInitializationException(String message, Throwable cause, String mimeType, boolean secureDecoderRequired, String decoderName, String diagnosticInfo) {
            super(message, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
            this.diagnosticInfo = diagnosticInfo;
        }
    }
}
