package com.google.android.exoplayer2.decoder;

/** Stand-in for ExoPlayer 2's DecoderInputBuffer (ExoPlayer 2 cannot be had here). */
public class DecoderInputBuffer {
}
