package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2's TrackSelection (ExoPlayer 2 cannot be had here): only its Factory type.
 */
public interface TrackSelection {
    /** Builds track selections. */
    interface Factory {
    }
}
