package com.google.android.exoplayer2.metadata.id3;

/**
 * Stand-in for ExoPlayer 2's ID3 decoder (ExoPlayer 2 cannot be had here): only the frame
 * predicate interface the project implements, with the library's signature.
 */
public final class Id3Decoder {

    /** Decides whether an ID3 frame with the given version and id bytes is decoded. */
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    private Id3Decoder() {}
}
