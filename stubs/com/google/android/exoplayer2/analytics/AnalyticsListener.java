package com.google.android.exoplayer2.analytics;

/**
 * Stand-in for ExoPlayer 2's AnalyticsListener (ExoPlayer 2 cannot be had here): the type the
 * players' event loggers are added as.
 */
public interface AnalyticsListener {
}
