package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Stand-in for ExoPlayer 2's MediaSourceEventListener (ExoPlayer 2 cannot be had here): the
 * dispatcher a media source reports a load error to (i(...)); nobody listens here.
 */
public interface MediaSourceEventListener {

    final class EventDispatcher {
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(MediaSource.MediaPeriodId mediaPeriodId) {
            this.mediaPeriodId = mediaPeriodId;
        }

        public void i(DataSpec dataSpec, Uri uri, Object responseHeaders, int dataType, int trackType,
                      Object trackFormat, boolean wasCanceled) {
        }
    }
}
