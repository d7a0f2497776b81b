package playlist;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import app.hls.source.HlsSampleStreamWrapper;
import loader.HlsPlaylistLoader;

/**
 * Stand-in for the playlist tracker of the streaming fork of ExoPlayer 2's HLS module (cannot be
 * had here): its state, duration, variants, the loader that feeds it and the queues of sample
 * stream wrappers being prepared, as the app's HLS classes read them.
 */
public class HlsPlaylistTracker {
    public int state;
    public long durationUs;
    public HlsPlaylistLoader playlistLoader;
    public final List<HlsPlaylistVariant> variants = new ArrayList<>();
    public final Queue<HlsSampleStreamWrapper> pendingQueue = new ArrayDeque<>();
    public final Queue<HlsSampleStreamWrapper> activeQueue = new ArrayDeque<>();
}
