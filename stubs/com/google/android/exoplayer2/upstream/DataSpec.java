package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Stand-in for ExoPlayer 2's DataSpec (ExoPlayer 2 cannot be had here): a uri and a position. */
public final class DataSpec {
    public final Uri uri;
    public final long position;

    public DataSpec(Uri uri, long position) {
        this.uri = uri;
        this.position = position;
    }
}
