package com.google.android.exoplayer2;

/**
 * Stand-in for the load control of the RTSP fork of ExoPlayer 2 (cannot be had here): only the
 * process-wide buffer and UDP settings the network camera screen sets before building a player.
 */
public class DefaultLoadControl {
    public static boolean IS_NORVIVEX_PLAYER_MODE = true;
    public static int DEFAULT_MIN_BUFFER_MS = 15000;
    public static int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    public static int DEFAULT_UDP_MAX_PACKET_SIZE = 4096;
    public static int DEFAULT_UDP_SOCKET_TIMEOUT_MILLIS = 20000;
}
