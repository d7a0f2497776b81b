package com.google.android.exoplayer2.util;

import android.util.Pair;

/**
 * Stand-in for ExoPlayer 2's ErrorMessageProvider (ExoPlayer 2 cannot be had here): turns a
 * playback error into an error code and message.
 */
public interface ErrorMessageProvider<T extends Throwable> {
    Pair<Integer, String> getErrorMessage(T throwable);
}
