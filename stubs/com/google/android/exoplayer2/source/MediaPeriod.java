package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * Stand-in for ExoPlayer 2's MediaPeriod (ExoPlayer 2 cannot be had here), with the members the
 * app's HLS period implements under the library's short names.
 */
public interface MediaPeriod extends SequenceableLoader {
    long g(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
           boolean[] streamResetFlags, long positionUs);

    void p();

    void pause();

    void q();

    long j(long positionUs);

    long k(long positionUs, SeekParameters seekParameters);

    long l();

    void m(Callback callback, long positionUs);

    TrackGroupArray t();

    void w(long positionUs, boolean toKeyframe);

    interface Callback extends SequenceableLoader.Callback<MediaPeriod> {
    }
}
