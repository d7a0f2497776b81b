package app.hls.source;

import java.io.IOException;

import loader.HlsPlaylistLoader;

/**
 * Stand-in for the default playlist loader of the streaming fork of ExoPlayer 2's HLS module
 * (cannot be had here): it has no streaming client, so prepare() fails with an IOException, which
 * the HLS media source reports as a load error.
 */
public final class DefaultHlsPlaylistLoader extends HlsPlaylistLoader {

    public final LoaderParams params;

    public DefaultHlsPlaylistLoader(LoaderParams params) {
        this.params = params;
    }

    @Override
    public void prepare() throws IOException {
        throw new IOException("no streaming client for " + params.uri);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void seek() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }
}
