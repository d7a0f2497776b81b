package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's Timeline (ExoPlayer 2 cannot be had here): only the type the player
 * listeners receive.
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {};
}
