package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2's BehindLiveWindowException (ExoPlayer 2 cannot be had here): a live
 * stream fell behind its window.
 */
public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
        super();
    }
}
