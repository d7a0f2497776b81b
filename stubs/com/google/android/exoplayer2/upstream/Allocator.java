package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's Allocator (ExoPlayer 2 cannot be had here). */
public interface Allocator {
}
