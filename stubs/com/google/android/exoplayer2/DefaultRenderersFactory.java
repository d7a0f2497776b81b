package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2's DefaultRenderersFactory (ExoPlayer 2 cannot be had here): built from a
 * context and handed to ExoPlayerFactory.
 */
public class DefaultRenderersFactory implements RenderersFactory {
    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
