package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * Stand-in for ExoPlayer 2's TrackSelection (ExoPlayer 2 cannot be had here): its Factory type,
 * h() the selected group, length() and e(index) the track index in the group.
 */
public interface TrackSelection {
    TrackGroup h();

    int length();

    int e(int index);

    /** Builds track selections. */
    interface Factory {
    }
}
