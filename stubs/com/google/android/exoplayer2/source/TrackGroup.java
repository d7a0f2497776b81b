package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2's TrackGroup (ExoPlayer 2 cannot be had here). */
public final class TrackGroup {
}
