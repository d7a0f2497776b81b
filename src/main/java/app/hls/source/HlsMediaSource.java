/*
 * Builds an HLS media source from a URI and a playlist-loader factory. D() creates the loader
 * through the factory, prepares it and hands its tracker to the player's video component. m()
 * wraps that same tracker in an HlsMediaPeriod, so D() must run first. n() releases a period's
 * wrappers and stops or releases the loader, and F() releases the loader and clears the field.
 */
package app.hls.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import loader.HlsPlaylistLoader;
import lombok.SneakyThrows;
import playlist.HlsPlaylistTracker;

import java.io.IOException;
import java.util.Objects;

public final class HlsMediaSource extends BaseMediaSource implements HlsPlaylistLoader.LoaderListener {
    /**
     * Replaced by C(...) in both D() and m(); D() uses it to report a failed prepare.
     */
    public MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final HlsPlaylistLoader.HlsPlaylistLoaderFactory<? extends HlsPlaylistLoader> loaderFactory;
    public final int minLoadableRetryCount;
    /**
     * Null before D() and after F(); v() throws IOException while it is null.
     */
    public HlsPlaylistLoader playlistLoader;
    public final Uri uri;

    static {
        ExoPlayerLibraryInfo.a("goog.exo.streamvendor");
    }

    public HlsMediaSource(Uri uri, HlsPlaylistLoader.HlsPlaylistLoaderFactory factory, int minLoadableRetryCount) {
        this.uri = uri;
        this.loaderFactory = factory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    @Override // com.google.android.exoplayer2.source.MediaSource
    public final MediaPeriod m(MediaSource.MediaPeriodId id, Allocator allocator) {
        this.eventDispatcher = C(id);
        return new HlsMediaPeriod(this.playlistLoader.tracker, this.minLoadableRetryCount, allocator);
    }

    @Override // com.google.android.exoplayer2.source.BaseMediaSource
    public final void D(ExoPlayer player, boolean isTopLevelSource, @Nullable TransferListener mediaTransferListener) {
        Player.VideoComponent videoComponent = player.k();
        Assertions.d(videoComponent, "VideoComponent is null");
        HlsPlaylistLoader.HlsPlaylistLoaderFactory factory;
        // The params take the factory before the null check below, so a null factory fails with
        // IllegalStateException only after the uri check. A null uri throws NullPointerException
        // with "uri == null", and this source is set as the params' source.
        HlsPlaylistLoader.LoaderParams params = new HlsPlaylistLoader.LoaderParams(factory = this.loaderFactory);
        Uri sourceUri = this.uri;
        Objects.requireNonNull(sourceUri, "uri == null");
        params.uri = sourceUri;
        params.source = this;
        if (factory == null) {
            throw new IllegalStateException("factory is null");
        }
        this.playlistLoader = (HlsPlaylistLoader) factory.createPlaylistLoader(params);
        this.eventDispatcher = C(null);
        // If prepare() throws IOException, the tracker is not given to the video component;
        // instead an event built from the uri is sent through eventDispatcher.i, and the exception
        // is not rethrown.
        try {
            this.playlistLoader.prepare();
            videoComponent.F(this.playlistLoader.tracker);
        } catch (IOException e) {
            this.eventDispatcher.i(new DataSpec(this.uri, 0), this.uri, null, 2, 0, null, false);
        }
    }

    @Override // com.google.android.exoplayer2.source.MediaSource
    public final void n(MediaPeriod mediaPeriod) {
        HlsPlaylistTracker tracker;
        HlsMediaPeriod hlsMediaPeriod = (HlsMediaPeriod) mediaPeriod;
        // Every pending wrapper is released first; the loader is then stopped only for tracker
        // states 2 to 4, and it is released in every case.
        HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = hlsMediaPeriod.pendingSampleStreamWrappers;
        for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr) {
            hlsSampleStreamWrapper.release();
        }
        int trackerState = (tracker = hlsMediaPeriod.playlistTracker).state;
        if (trackerState > 1 && trackerState < 5) {
            tracker.playlistLoader.stop();
        }
        tracker.playlistLoader.release();
    }

    @Override // com.google.android.exoplayer2.source.MediaSource
    @SneakyThrows
    public final void v() {
        if (this.playlistLoader == null) {
            throw new IOException();
        }
    }

    @Override // com.google.android.exoplayer2.source.BaseMediaSource
    public final void F() {
        HlsPlaylistLoader hlsPlaylistLoader = this.playlistLoader;
        if (hlsPlaylistLoader != null) {
            hlsPlaylistLoader.release();
            // Clearing the field makes a second F() a no-op and makes v() throw from then on.
            this.playlistLoader = null;
        }
    }
}
