package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer 2's Assertions (ExoPlayer 2 cannot be had here): d(ref, message) checks
 * a reference is not null, e(condition) checks a state.
 */
public final class Assertions {
    private Assertions() {
    }

    public static <T> T d(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
