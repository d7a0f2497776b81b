package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2's TrackGroupArray (ExoPlayer 2 cannot be had here): its length (also
 * as the library's short name a), its groups (b) and a(group), the index of a group or -1.
 */
public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(0);

    public final int length;
    public final int a;
    public final TrackGroup[] b;

    public TrackGroupArray(int length) {
        this.length = length;
        this.a = length;
        this.b = new TrackGroup[length];
    }

    public TrackGroupArray(TrackGroup... groups) {
        this.length = groups.length;
        this.a = groups.length;
        this.b = groups;
    }

    public int a(TrackGroup group) {
        for (int i = 0; i < length; i++) {
            if (b[i] == group) {
                return i;
            }
        }
        return -1;
    }
}
