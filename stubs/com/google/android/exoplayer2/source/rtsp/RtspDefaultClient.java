package com.google.android.exoplayer2.source.rtsp;

/**
 * Stand-in for the RTSP client of the unpublished RTSP fork of ExoPlayer 2 (cannot be had here):
 * only the factory the network camera screen gets from r() and sets up with c() and a(), named as
 * the fork's build names them.
 */
public final class RtspDefaultClient {
    private RtspDefaultClient() {}

    public static Factory r() {
        return new Factory();
    }

    /** Sets up the RTSP clients a media source opens. */
    public static final class Factory {
        private boolean c;
        private boolean a;

        public Factory c() {
            c = true;
            return this;
        }

        public Factory a() {
            a = true;
            return this;
        }
    }
}
