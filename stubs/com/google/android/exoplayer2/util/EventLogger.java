package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Stand-in for ExoPlayer 2's EventLogger (ExoPlayer 2 cannot be had here): the analytics listener
 * the players add, built from their track selector.
 */
public class EventLogger implements AnalyticsListener {
    private final MappingTrackSelector trackSelector;

    public EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }
}
