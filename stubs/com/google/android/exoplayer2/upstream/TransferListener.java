package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's TransferListener (ExoPlayer 2 cannot be had here). */
public interface TransferListener {
}
