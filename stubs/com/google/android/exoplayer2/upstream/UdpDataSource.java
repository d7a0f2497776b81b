package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for the UDP data source of the RTSP fork of ExoPlayer 2 (cannot be had here): only the
 * process-wide media transport (field q, as the fork's build names it) that the players set before
 * building their sources.
 */
public final class UdpDataSource {
    public static Object q;

    private UdpDataSource() {}
}
