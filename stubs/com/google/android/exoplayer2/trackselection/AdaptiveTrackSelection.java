package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2's AdaptiveTrackSelection (ExoPlayer 2 cannot be had here): only its
 * Factory, handed to DefaultTrackSelector.
 */
public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {}

    /** Factory the track selector is built with. */
    public static final class Factory implements TrackSelection.Factory {
        public Factory() {}
    }
}
