package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for the RTSP media source of the unpublished RTSP fork of ExoPlayer 2 (cannot be had
 * here): built from the stream URI, the client factory and the value its Factory holds in b.
 */
public final class RtspMediaSource implements MediaSource {
    public final Uri uri;
    public final RtspDefaultClient.Factory clientFactory;
    public final int timeoutMs;

    public RtspMediaSource(Uri uri, RtspDefaultClient.Factory clientFactory, int timeoutMs) {
        this.uri = uri;
        this.clientFactory = clientFactory;
        this.timeoutMs = timeoutMs;
    }

    /** Holds the client factory and, in b, the value each source it builds is given. */
    public static final class Factory {
        public final RtspDefaultClient.Factory clientFactory;
        public int b = 8000;

        public Factory(RtspDefaultClient.Factory clientFactory) {
            this.clientFactory = clientFactory;
        }
    }
}
