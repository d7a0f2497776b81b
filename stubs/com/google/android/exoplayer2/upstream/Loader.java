package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2's Loader (ExoPlayer 2 cannot be had here): c() throws a load error if
 * one happened (none happens here).
 */
public final class Loader {
    public void c() {
    }
}
