package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * Stand-in for ExoPlayer 2's SampleStream (ExoPlayer 2 cannot be had here): b() throws a pending
 * error, isReady(), o(...) reads a sample, r(position) skips samples.
 */
public interface SampleStream {
    void b();

    boolean isReady();

    int o(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired);

    int r(long positionUs);
}
