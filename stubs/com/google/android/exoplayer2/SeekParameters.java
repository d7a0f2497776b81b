package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's SeekParameters (ExoPlayer 2 cannot be had here). */
public final class SeekParameters {
}
