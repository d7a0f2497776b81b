package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer 2's PlayerControlView (ExoPlayer 2 cannot be had here): only the listener
 * of the controls' visibility.
 */
public class PlayerControlView {
    private PlayerControlView() {}

    /** Told when the playback controls are shown or hidden. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
