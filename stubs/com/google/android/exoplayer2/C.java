package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's constants class (ExoPlayer 2 cannot be had here): only the track
 * types and audio attribute values the players use, with the library's values.
 */
public final class C {
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int USAGE_VOICE_COMMUNICATION = 2;

    private C() {}
}
