package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Stand-in for ExoPlayer 2's BaseMediaSource (ExoPlayer 2 cannot be had here), with the members
 * the app's HLS source implements under the library's short names: m creates a period, n releases
 * it, v throws a pending source error, D prepares with the player, F releases; C(id) gives an
 * event dispatcher.
 */
public abstract class BaseMediaSource implements MediaSource {

    public abstract MediaPeriod m(MediaSource.MediaPeriodId id, Allocator allocator);

    public abstract void n(MediaPeriod mediaPeriod);

    public abstract void v();

    public abstract void D(ExoPlayer player, boolean isTopLevelSource, TransferListener mediaTransferListener);

    public abstract void F();

    public final MediaSourceEventListener.EventDispatcher C(MediaSource.MediaPeriodId id) {
        return new MediaSourceEventListener.EventDispatcher(id);
    }
}
