package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2's TrackSelector (ExoPlayer 2 cannot be had here): the type a player is
 * built with.
 */
public abstract class TrackSelector {
}
