package loader;

import android.net.Uri;

import java.io.IOException;

import playlist.HlsPlaylistTracker;

/**
 * Stand-in for the playlist loader of the streaming fork of ExoPlayer 2's HLS module (cannot be
 * had here): what the app's HLS classes call on it (prepare, pause, resume, seek, stop, release),
 * the factory that builds it and the parameters it is built with.
 */
public abstract class HlsPlaylistLoader {

    public HlsPlaylistTracker tracker;

    public abstract void prepare() throws IOException;

    public abstract void pause();

    public abstract void resume();

    public abstract void seek();

    public abstract void stop();

    public abstract void release();

    /** Builds a loader from the parameters the media source fills in. */
    public interface HlsPlaylistLoaderFactory<T extends HlsPlaylistLoader> {
        Object createPlaylistLoader(LoaderParams params);
    }

    /** Told about the loader's progress (the media source). */
    public interface LoaderListener {
    }

    /** The address and types a loader is built with. */
    public static final class LoaderParams {
        public final HlsPlaylistLoaderFactory factory;
        public int playlistType;
        public int dataType;
        public Uri uri;
        public LoaderListener source;

        public LoaderParams(HlsPlaylistLoaderFactory factory) {
            this.factory = factory;
        }
    }
}
