package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's PlaybackPreparer (ExoPlayer 2 cannot be had here): asked by the player
 * view to prepare playback again.
 */
public interface PlaybackPreparer {
    void preparePlayback();
}
