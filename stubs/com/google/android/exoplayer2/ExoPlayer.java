package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's ExoPlayer interface (ExoPlayer 2 cannot be had here): k() is the
 * player's video component, as the app's HLS media source asks for it.
 */
public interface ExoPlayer extends Player {
    Player.VideoComponent k();
}
