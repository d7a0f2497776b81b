package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2's SequenceableLoader (ExoPlayer 2 cannot be had here), with the
 * members the app's HLS period implements: a() buffered position, c(position) continue loading,
 * d() next load position, e(position) re-evaluate buffer; Callback.i(source) continue requested.
 */
public interface SequenceableLoader {
    long a();

    boolean c(long positionUs);

    long d();

    void e(long positionUs);

    interface Callback<T extends SequenceableLoader> {
        void i(T source);
    }
}
