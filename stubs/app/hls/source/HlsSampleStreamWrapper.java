package app.hls.source;

import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.util.TrackIdGenerator;

import playlist.HlsPlaylistTracker;
import playlist.HlsPlaylistVariant;

/**
 * Stand-in for the sample stream wrapper of the streaming fork of ExoPlayer 2's HLS module (cannot
 * be had here): the state the app's HLS period and streams read (tracks, sample queues, loading
 * and seek positions) for one variant; it loads nothing, so it has no tracks.
 */
public final class HlsSampleStreamWrapper {

    /** Told by the wrapper about its preparation (the HLS period). */
    public interface WrapperCallback {
    }

    public final HlsPlaylistTracker tracker;
    public final HlsPlaylistVariant variant;
    public final Loader loader = new Loader();
    public SampleQueue[] sampleQueues = new SampleQueue[0];
    public TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    public int[] sampleTrackIds = new int[0];
    public boolean[] enabledTracks = new boolean[0];
    public int enabledStreamCount;
    public boolean prepared;
    public boolean loadingFinished;
    public long pendingResetPositionUs = -9223372036854775807L;
    public long lastSeekPositionUs;
    public HlsSampleStreamWrapper previousWrapper;

    public HlsSampleStreamWrapper(HlsPlaylistTracker tracker, HlsPlaylistVariant variant,
                                  TrackIdGenerator trackIdGenerator, long positionUs,
                                  WrapperCallback callback, Allocator allocator, int minLoadableRetryCount) {
        this.tracker = tracker;
        this.variant = variant;
        this.lastSeekPositionUs = positionUs;
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

    public boolean continueLoading(long positionUs) {
        return false;
    }

    public long getBufferedPositionUs() {
        return loadingFinished ? Long.MIN_VALUE : lastSeekPositionUs;
    }

    public long getNextLoadPositionUs() {
        return loadingFinished ? Long.MIN_VALUE : lastSeekPositionUs;
    }

    public void prepare() {
    }

    public void finishPreparing() {
        prepared = true;
    }

    public void release() {
        loadingFinished = true;
    }
}
