package com.google.android.exoplayer2.util;

/** Stand-in for ExoPlayer 2's TrackIdGenerator (ExoPlayer 2 cannot be had here). */
public final class TrackIdGenerator {
    public final int firstTrackId;
    public final int trackIdIncrement;

    public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }
}
