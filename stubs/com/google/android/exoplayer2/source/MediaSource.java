package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2's MediaSource (ExoPlayer 2 cannot be had here): the type a player is
 * prepared with.
 */
public interface MediaSource {

    /** Names one period of a source. */
    final class MediaPeriodId {
    }
}
