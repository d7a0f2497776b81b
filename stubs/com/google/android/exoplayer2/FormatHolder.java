package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's FormatHolder (ExoPlayer 2 cannot be had here). */
public final class FormatHolder {
}
