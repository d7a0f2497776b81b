/*
 * Creates a DefaultHlsPlaylistLoader from the given params after setting their playlistType to 0
 * and their dataType to this factory's dataType field.
 */
package app.hls.source;

import loader.HlsPlaylistLoader;

public final class DefaultHlsLoaderFactory implements HlsPlaylistLoader.HlsPlaylistLoaderFactory {
    public int dataType;



    @Override
    public final Object createPlaylistLoader(HlsPlaylistLoader.LoaderParams params) {
        params.playlistType = 0;
        params.dataType = this.dataType;
        return new DefaultHlsPlaylistLoader(params);
    }
}
