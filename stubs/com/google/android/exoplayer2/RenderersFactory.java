package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's RenderersFactory (ExoPlayer 2 cannot be had here): the type
 * ExoPlayerFactory takes.
 */
public interface RenderersFactory {
}
