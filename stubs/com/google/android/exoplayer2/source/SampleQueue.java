package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * Stand-in for ExoPlayer 2's SampleQueue (ExoPlayer 2 cannot be had here); it never holds a
 * sample: n() has data, p(...) read (-3 nothing read), k() largest queued time, e(...) / f() skip,
 * j() discard to end, i(...) discard to a position.
 */
public final class SampleQueue {
    public boolean n() {
        return false;
    }

    public int p(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired,
                 boolean loadingFinished, long decodeOnlyUntilUs) {
        return -3;
    }

    public long k() {
        return Long.MIN_VALUE;
    }

    public int e(long timeUs, boolean allowTimeBeyondBuffer) {
        return 0;
    }

    public int f() {
        return 0;
    }

    public void j() {
    }

    public void i(long timeUs, boolean toKeyframe, boolean stopAtReadPosition) {
    }
}
