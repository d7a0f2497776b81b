/*
 * Holds the state of one streaming session: a loader taken from the parameters, a listener set,
 * packet queues and buffers, and its own single-thread executor. When the first video frame
 * renders while state is 4, it releases the loader. For outgoing RTCP reports it calls a() on the
 * packet and then requires a non-null loader. The remaining video callbacks do nothing.
 */
package rtp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.rtp.rtcp.RtcpPacket;
import com.google.android.exoplayer2.source.rtp.upstream.RtcpOutgoingReportSink;
import com.google.android.exoplayer2.video.VideoListener;

import app.hls.source.HlsSampleStreamWrapper;
import loader.HlsPlaylistLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HlsPlaylistTracker implements VideoListener, RtcpOutgoingReportSink.EventListener
{
    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates, without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet<SessionListener> listeners;
    /**
     * Plain ArrayList without the synchronization the other collections have, so use from several
     * threads needs external locking.
     */
    public final ArrayList pendingPackets;
    public final ConcurrentLinkedQueue<HlsSampleStreamWrapper> outgoingQueue;
    public Uri uri;
    /**
     * Single calls lock the map, but iterating it must still synchronize on the map itself.
     */
    public final Map<Integer, HlsSampleStreamWrapper> packetBuffers;
    public int[] sequenceNumbers;
    public int packetCount;
    /**
     * Starts at 0; the value 4 makes onRenderedFirstFrame release the loader.
     */
    public int state;
    public final HlsPlaylistLoader controller;
    public final ConcurrentLinkedQueue<HlsSampleStreamWrapper> incomingQueue;
    /**
     * Starts as C.TIME_UNSET, ExoPlayer's marker for an unknown time.
     */
    public long timeUs;
    public final HlsPlaylistTracker.ExecutorHolder executorHolder;

    public final boolean isInterleaved() {
        // Only bit 0 of the loader's flags is tested.
        return (this.controller.flags & 1) != 0;
    }

    @Override
    public final void onRenderedFirstFrame() {
        if (this.state == 4) {
            this.controller.release();
        }

    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void a(RtcpPacket rtcpPacket) {
        HlsPlaylistLoader loader = this.controller;
        // The constructor leaves this array empty, so it must be replaced with at least two
        // entries first or this line throws ArrayIndexOutOfBoundsException.
        int ssrc = this.sequenceNumbers[1];
        rtcpPacket.a();
        // A missing loader throws NullPointerException only after the packet's a() has already
        // run.
        Objects.requireNonNull(loader);
    }

    public static interface SessionListener {
        public void onSessionChanged();
    }

    public static final class RtpSessionParams {
        public Uri uri;
        public HlsPlaylistLoader controller;
    }

    public HlsPlaylistTracker(RtpSessionParams params)
    {
        this.controller = params.controller;
        this.uri = params.uri;
        this.timeUs = C.TIME_UNSET;
        this.listeners = new CopyOnWriteArraySet<>();
        // Synchronized wrapper around an insertion-ordered map
        this.packetBuffers = Collections.synchronizedMap(new LinkedHashMap<>());
        this.pendingPackets = new ArrayList<>();
        this.incomingQueue = new ConcurrentLinkedQueue<>();
        this.outgoingQueue = new ConcurrentLinkedQueue<>();
        this.state = 0;
        this.executorHolder = new ExecutorHolder();
        this.sequenceNumbers = new int[0];
    }

    /**
     * Being an inner class, each tracker gets its own single-thread executor, and tasks submitted
     * to it run one at a time in submission order.
     */
    public final class ExecutorHolder {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }
}
