/*
 * Presents an HLS stream to the player as one media period built from HlsSampleStreamWrapper
 * objects that share one playlist tracker. m() creates at most two wrappers, one for video and one
 * for audio, in pendingSampleStreamWrappers, then drives the tracker's pending and active queues
 * until each wrapper is prepared. The player-facing methods fan out over sampleStreamWrappers:
 * they take the minimum buffered and next-load positions, forward loading, seeks and discards to
 * every sample queue, and route selections to the wrapper that holds each track group. Pause,
 * resume and seek are also passed on to the tracker's playlist loader, depending on the tracker's
 * state and duration.
 */
package app.hls.source;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.TrackIdGenerator;

import debug.DebugLog;
import loader.HlsPlaylistLoader;
import playlist.HlsPlaylistTracker;
import playlist.HlsPlaylistVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public final class HlsMediaPeriod implements MediaPeriod, HlsSampleStreamWrapper.WrapperCallback, SequenceableLoader.Callback {
    /**
     * Set by m() and used by i(), so i() needs m() to have run first.
     */
    public MediaPeriod.Callback callback;
    public final Allocator allocator;
    /**
     * Shared with the source's playlist loader; supplies the variants, the state number, the
     * pending and active wrapper queues, and the loader that pause, resume and seek drive.
     */
    public final HlsPlaylistTracker playlistTracker;
    public boolean prepared;
    /**
     * Wrappers created by m(), with video first when both exist; q() and the source's release step
     * walk this array.
     */
    public HlsSampleStreamWrapper[] pendingSampleStreamWrappers;
    /**
     * Array walked by buffering, loading, seek, discard, track building and selection; a(), c()
     * and d() also lock on it. It starts empty, so those methods see no wrappers until it holds
     * some.
     */
    public HlsSampleStreamWrapper[] sampleStreamWrappers;
    /**
     * One generator is passed to every wrapper m() creates.
     */
    public final TrackIdGenerator trackIdGenerator;
    public TrackGroupArray trackGroups;
    /**
     * Compared by identity; despite its name, the value is the index in sampleStreamWrappers of
     * the wrapper that owns the stream g() returned.
     */
    public final IdentityHashMap<SampleStream, Integer> streamToTrackIndex;
    /**
     * Starts at -1, so the first seek to any position of zero or more is carried out; j() treats a
     * second seek to the same position as a no-op.
     */
    public long lastSeekPositionUs;
    public final int minLoadableRetryCount;
    /**
     * Number of wrappers m() created: 0, 1 or 2.
     */
    public int wrapperCount;

    public HlsMediaPeriod(HlsPlaylistTracker playlistTracker, int minLoadableRetryCount, Allocator allocator2) {
        this.playlistTracker = playlistTracker;
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.allocator = allocator2;
        this.trackIdGenerator = new TrackIdGenerator(1, 1);
        this.streamToTrackIndex = new IdentityHashMap<>();
        this.pendingSampleStreamWrappers = new HlsSampleStreamWrapper[0];
        this.sampleStreamWrappers = new HlsSampleStreamWrapper[0];
        this.lastSeekPositionUs = -1L;
    }

    /**
     * Returns the smallest buffered position over all wrappers. Example: wrappers reporting
     * 4,000,000 and Long.MIN_VALUE give 4,000,000; with no wrappers the result is Long.MIN_VALUE.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod, com.google.android.exoplayer2.source.SequenceableLoader
    public final long a() {
        long bufferedPositionUs;
        synchronized (this.sampleStreamWrappers) {
            bufferedPositionUs = Long.MAX_VALUE;
            for (HlsSampleStreamWrapper sampleStreamWrapper : this.sampleStreamWrappers) {
                long sampleStreamWrapperBufferedPositionUs = sampleStreamWrapper.getBufferedPositionUs();
                // A wrapper reporting Long.MIN_VALUE is left out of the minimum rather than
                // pulling it down.
                if (sampleStreamWrapperBufferedPositionUs != Long.MIN_VALUE) {
                    bufferedPositionUs = Math.min(bufferedPositionUs, sampleStreamWrapperBufferedPositionUs);
                }
            }
            // Still Long.MAX_VALUE means no wrapper contributed, as with an empty array, so
            // Long.MIN_VALUE is reported instead.
            if (bufferedPositionUs == Long.MAX_VALUE) {
                bufferedPositionUs = Long.MIN_VALUE;
            }
        }
        return bufferedPositionUs;
    }

    /**
     * The |= operator does not short-circuit, so every wrapper gets continueLoading even after an
     * earlier one returns true; the result is true if any of them did.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod, com.google.android.exoplayer2.source.SequenceableLoader
    public final boolean c(long positionUs) {
        boolean loadingChanged;
        synchronized (this.sampleStreamWrappers) {
            loadingChanged = false;
            for (HlsSampleStreamWrapper sampleStreamWrapper : this.sampleStreamWrappers) {
                loadingChanged |= sampleStreamWrapper.continueLoading(positionUs);
            }
        }
        return loadingChanged;
    }

    /**
     * Same pattern as a(), using next-load positions. Example: 6,000,000 and 5,000,000 give
     * 5,000,000; only Long.MIN_VALUE values, or no wrappers, give Long.MIN_VALUE.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod, com.google.android.exoplayer2.source.SequenceableLoader
    public final long d() {
        long nextLoadPositionUs;
        synchronized (this.sampleStreamWrappers) {
            nextLoadPositionUs = Long.MAX_VALUE;
            for (HlsSampleStreamWrapper sampleStreamWrapper : this.sampleStreamWrappers) {
                long sampleStreamWrapperNextLoadPositionUs = sampleStreamWrapper.getNextLoadPositionUs();
                if (sampleStreamWrapperNextLoadPositionUs != Long.MIN_VALUE) {
                    nextLoadPositionUs = Math.min(nextLoadPositionUs, sampleStreamWrapperNextLoadPositionUs);
                }
            }
            if (nextLoadPositionUs == Long.MAX_VALUE) {
                nextLoadPositionUs = Long.MIN_VALUE;
            }
        }
        return nextLoadPositionUs;
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod, com.google.android.exoplayer2.source.SequenceableLoader
    public final void e(long positionUs) {
    }

    /**
     * Applies a new selection wrapper by wrapper. For each wrapper, streams whose slot lost its
     * selection, or that may not be retained, are disabled and cleared. Newly selected tracks then
     * get a fresh HlsSampleStream with streamResetFlags set. The results are written back into
     * streams, and positionUs is returned unchanged.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final long g(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        Assertions.e(this.prepared);
        int[] streamChildIndices = new int[selections.length];
        int[] selectionChildIndices = new int[selections.length];
        for (int i = 0; i < selections.length; i++) {
            // A non-null stream must be a key in streamToTrackIndex, or get() returns null and
            // intValue() throws NullPointerException; an empty slot is marked -1.
            streamChildIndices[i] = streams[i] == null ? -1 : streamToTrackIndex.get(streams[i]).intValue();
            selectionChildIndices[i] = -1;
            // A selection goes to the first wrapper whose trackGroups.a(trackGroup) is not -1;
            // with no match its index stays -1, and the slot ends up null.
            if (selections[i] != null) {
                TrackGroup trackGroup = selections[i].h();
                int j = 0;
                while (true) {
                    HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.sampleStreamWrappers;
                    if (j >= hlsSampleStreamWrapperArr.length) {
                        break;
                    } else if (hlsSampleStreamWrapperArr[j].trackGroups.a(trackGroup) != -1) {
                        selectionChildIndices[i] = j;
                        break;
                    } else {
                        j++;
                    }
                }
            }
        }
        // Cleared only after streamChildIndices has read the old mapping; the loop below rebuilds
        // it from the streams that survive.
        streamToTrackIndex.clear();
        int length = selections.length;
        SampleStream[] newStreams = new SampleStream[length];
        SampleStream[] childStreams = new SampleStream[selections.length];
        TrackSelection[] childSelections = new TrackSelection[selections.length];
        // For each wrapper, childStreams and childSelections keep only the slots owned by that
        // wrapper and null out the rest. Example: with selections [video, audio] and wrappers
        // [video, audio], the pass for wrapper 0 sees childSelections [video, null].
        for (int wrapperIndex = 0; wrapperIndex < this.sampleStreamWrappers.length; wrapperIndex++) {
            for (int i = 0; i < selections.length; i++) {
                TrackSelection trackSelection = null;
                childStreams[i] = streamChildIndices[i] == wrapperIndex ? streams[i] : null;
                if (selectionChildIndices[i] == wrapperIndex) {
                    trackSelection = selections[i];
                }
                childSelections[i] = trackSelection;
            }
            HlsSampleStreamWrapper wrapper = this.sampleStreamWrappers[wrapperIndex];
            Assertions.e(wrapper.prepared);
            for (int i = 0; i < selections.length; i++) {
                // A stream is dropped when its slot has no selection for this wrapper or
                // mayRetainStreamFlags is false; its track is marked disabled, enabledStreamCount
                // goes down by one, and the slot is emptied so the next loop can refill it.
                if (childStreams[i] != null && (childSelections[i] == null || !mayRetainStreamFlags[i])) {
                    int trackIndex = ((HlsSampleStream) childStreams[i]).trackIndex;
                    Assertions.e(wrapper.enabledTracks[trackIndex]);
                    wrapper.enabledStreamCount--;
                    wrapper.enabledTracks[trackIndex] = false;
                    childStreams[i] = null;
                }
            }
            for (int i = 0; i < selections.length; i++) {
                // Empty slots with a selection get a new stream. The assertions require the
                // selection's length() to be 1 and e(0) to be 0, and require the track not to be
                // enabled already; enabledStreamCount and enabledTracks are updated to match.
                if (childStreams[i] == null && childSelections[i] != null) {
                    TrackSelection childSelection = childSelections[i];
                    Assertions.e(childSelection.length() == 1);
                    Assertions.e(childSelection.e(0) == 0);
                    int trackIndex2 = wrapper.trackGroups.a(childSelection.h());
                    Assertions.e(!wrapper.enabledTracks[trackIndex2]);
                    wrapper.enabledStreamCount++;
                    wrapper.enabledTracks[trackIndex2] = true;
                    childStreams[i] = new HlsSampleStream(wrapper, trackIndex2);
                    streamResetFlags[i] = true;
                }
            }
            int[] sampleTrackIds = wrapper.sampleTrackIds;
            boolean[] enabledTracks = wrapper.enabledTracks;
            for (int trackIndex = 0; trackIndex < enabledTracks.length; trackIndex++) {
                if (enabledTracks[trackIndex]) {
                    int primaryTrackIndex = sampleTrackIds[trackIndex];
                }
            }
            // A slot selected for this wrapper must hold a stream by now and is recorded under
            // this wrapper's index. A slot that only had an old stream here must have been emptied
            // above.
            for (int i = 0; i < selections.length; i++) {
                if (selectionChildIndices[i] == wrapperIndex) {
                    Assertions.e(childStreams[i] != null);
                    newStreams[i] = childStreams[i];
                    streamToTrackIndex.put(childStreams[i], wrapperIndex);
                } else if (streamChildIndices[i] == wrapperIndex) {
                    Assertions.e(childStreams[i] == null);
                }
            }
        }
        // Overwrites the caller's array in place, so every slot not selected for any wrapper
        // becomes null.
        System.arraycopy(newStreams, 0, streams, 0, length);
        return positionUs;
    }

    /**
     * Joins every wrapper's track groups into one array, in wrapper order. The first pass sizes
     * the array from each wrapper's trackGroups.a, and the second copies that many entries of
     * trackGroups.b. Example: a video wrapper with one group and an audio wrapper with one group
     * give two groups, with video's at index 0.
     */
    public final TrackGroupArray buildTrackGroups() {
        HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.sampleStreamWrappers;
        int length = 0;
        for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr) {
            length += hlsSampleStreamWrapper.trackGroups.a;
        }
        TrackGroup[] trackGroupArr = new TrackGroup[length];
        HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr2 = this.sampleStreamWrappers;
        int trackGroupIndex = 0;
        for (HlsSampleStreamWrapper hlsSampleStreamWrapper3 : hlsSampleStreamWrapperArr2) {
            int wrapperTrackGroupCount = hlsSampleStreamWrapper3.trackGroups.a;
            for (int j = 0; j < wrapperTrackGroupCount; j++) {
                trackGroupArr[trackGroupIndex] = hlsSampleStreamWrapper3.trackGroups.b[j];
                trackGroupIndex++;
            }
        }
        return new TrackGroupArray(trackGroupArr);
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final void p() {
        // Only when the tracker's durationUs equals -9223372036854775807L does every sample queue
        // of every wrapper get j() before the loader resumes.
        if (this.playlistTracker.durationUs == -9223372036854775807L) {
            HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.sampleStreamWrappers;
            for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr) {
                for (SampleQueue sampleQueue : hlsSampleStreamWrapper.sampleQueues) {
                    sampleQueue.j();
                }
            }
        }
        // The loader is resumed whether or not the queue step above ran.
        HlsPlaylistLoader hlsPlaylistLoader = this.playlistTracker.playlistLoader;
        DebugLog.log("npt=" + "-end");
        hlsPlaylistLoader.resume();
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final void pause() {
        // Same duration check and queue step as p(), done before the playlist loader is paused.
        if (this.playlistTracker.durationUs == -9223372036854775807L) {
            HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.sampleStreamWrappers;
            for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr) {
                for (SampleQueue sampleQueue : hlsSampleStreamWrapper.sampleQueues) {
                    sampleQueue.j();
                }
            }
        }
        this.playlistTracker.playlistLoader.pause();
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final void q() {
        // Goes over the pending wrappers created by m(), not sampleStreamWrappers.
        for (HlsSampleStreamWrapper hlsSampleStreamWrapper : this.pendingSampleStreamWrappers) {
            hlsSampleStreamWrapper.loader.c();
        }
    }

    /**
     * A seek to lastSeekPositionUs does nothing and returns that position. Otherwise every wrapper
     * gets positionUs as both pendingResetPositionUs and lastSeekPositionUs, and j() is called on
     * each of its sample queues.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final long j(long positionUs) {
        if (this.lastSeekPositionUs != positionUs) {
            HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.sampleStreamWrappers;
            int seeked = 0;
            for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr) {
                hlsSampleStreamWrapper.pendingResetPositionUs = positionUs;
                for (SampleQueue sampleQueue : hlsSampleStreamWrapper.sampleQueues) {
                    sampleQueue.j();
                }
                hlsSampleStreamWrapper.lastSeekPositionUs = positionUs;
                seeked = 1;
            }
            // The tracker is told only if at least one wrapper was reached. State 3 pauses the
            // loader, state 4 logs and calls seek(), and any other state leaves the loader alone.
            if (seeked != 0) {
                HlsPlaylistTracker hlsPlaylistTracker = this.playlistTracker;
                // Whole seconds by integer division: 12,750,000 µs gives 12, which is logged as
                // "npt=12-end".
                long npt = positionUs / 1000000;
                int trackerState = hlsPlaylistTracker.state;
                if (trackerState == 3 || trackerState == 4) {
                    if (trackerState == 3) {
                        hlsPlaylistTracker.playlistLoader.pause();
                    } else {
                        HlsPlaylistLoader hlsPlaylistLoader = hlsPlaylistTracker.playlistLoader;
                        DebugLog.log("npt=" + npt + "-end");
                        hlsPlaylistLoader.seek();
                    }
                }
            }
            // Recorded even when there are no wrappers, so repeating the same position returns at
            // once.
            this.lastSeekPositionUs = positionUs;
        }
        return this.lastSeekPositionUs;
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final long k(long positionUs, SeekParameters seekParameters) {
        return positionUs;
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final long l() {
        return -9223372036854775807L;
    }

    /**
     * Prepares the period synchronously. It builds a video wrapper from the first variant whose
     * format.type is 2 and an audio wrapper from the first whose type is 1; any other matching
     * variants are ignored. It then feeds the wrappers through the tracker's queues, returning
     * only once the tracker leaves state 1 or never enters it.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final void m(MediaPeriod.Callback callback, long positionUs) {
        int preparedWrapperCount;
        this.callback = callback;
        HlsPlaylistTracker hlsPlaylistTracker = this.playlistTracker;
        List<HlsPlaylistVariant> primaryVideoVariants = new ArrayList<>();
        Iterator it = hlsPlaylistTracker.variants.iterator();
        while (it.hasNext()) {
            HlsPlaylistVariant variant = (HlsPlaylistVariant) it.next();
            if (variant.format.type == 2) {
                primaryVideoVariants.add(variant);
            }
        }
        List<HlsPlaylistVariant> primaryVideoVariants2 = Collections.unmodifiableList(primaryVideoVariants);
        if (primaryVideoVariants2.size() > 0) {
            // The array grows from length 0 to 1 to hold the video wrapper at index 0.
            this.pendingSampleStreamWrappers = Arrays.copyOf(this.pendingSampleStreamWrappers, 1);
            this.pendingSampleStreamWrappers[0] = new HlsSampleStreamWrapper(this.playlistTracker, primaryVideoVariants2.get(0), this.trackIdGenerator, positionUs, this, this.allocator, this.minLoadableRetryCount);
            preparedWrapperCount = 1;
        } else {
            preparedWrapperCount = 0;
        }
        HlsPlaylistTracker hlsPlaylistTracker2 = this.playlistTracker;
        List<HlsPlaylistVariant> primaryAudioVariants = new ArrayList<>();
        Iterator it2 = hlsPlaylistTracker2.variants.iterator();
        while (it2.hasNext()) {
            HlsPlaylistVariant variant2 = (HlsPlaylistVariant) it2.next();
            if (variant2.format.type == 1) {
                primaryAudioVariants.add(variant2);
            }
        }
        List<HlsPlaylistVariant> primaryAudioVariants2 = Collections.unmodifiableList(primaryAudioVariants);
        if (primaryAudioVariants2.size() > 0) {
            HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.pendingSampleStreamWrappers;
            // The audio wrapper goes at index preparedWrapperCount: index 0 when there is no video
            // and index 1 when there is.
            this.pendingSampleStreamWrappers = Arrays.copyOf(hlsSampleStreamWrapperArr, preparedWrapperCount + 1);
            this.pendingSampleStreamWrappers[preparedWrapperCount] = new HlsSampleStreamWrapper(this.playlistTracker, primaryAudioVariants2.get(0), this.trackIdGenerator, positionUs, this, this.allocator, this.minLoadableRetryCount);
            preparedWrapperCount++;
        }
        this.wrapperCount = preparedWrapperCount;
        HlsPlaylistTracker hlsPlaylistTracker3 = this.playlistTracker;
        HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr2 = this.pendingSampleStreamWrappers;
        // Wrappers are queued only when the tracker is in state 0. The first one is prepared at
        // once, moved to activeQueue, and the state becomes 1. With no wrappers, the state stays 0
        // and the loop below never runs.
        if (hlsPlaylistTracker3.state == 0) {
            for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr2) {
                hlsPlaylistTracker3.pendingQueue.add(hlsSampleStreamWrapper);
            }
            if (hlsPlaylistTracker3.pendingQueue.size() > 0) {
                HlsSampleStreamWrapper sampleStreamWrapper = hlsPlaylistTracker3.pendingQueue.poll();
                sampleStreamWrapper.prepare();
                hlsPlaylistTracker3.activeQueue.add(sampleStreamWrapper);
                hlsPlaylistTracker3.state = 1;
            }
        }
        // Prepare the queued wrappers one by one, then finish preparing all active ones once the queue is empty.
        while (this.playlistTracker.state == 1) {
            HlsPlaylistTracker hlsPlaylistTracker4 = this.playlistTracker;
            // The state is read again under the tracker's lock, because the loop condition read it
            // without the lock.
            synchronized (hlsPlaylistTracker4) {
                if (hlsPlaylistTracker4.state == 1) {
                    if (hlsPlaylistTracker4.pendingQueue.size() > 0) {
                        HlsSampleStreamWrapper sampleStreamWrapper2 = hlsPlaylistTracker4.pendingQueue.poll();
                        // Each later wrapper gets as previousWrapper the head of activeQueue,
                        // which is the first wrapper prepared; with video and audio, the audio
                        // wrapper's previousWrapper is the video wrapper.
                        if (hlsPlaylistTracker4.activeQueue.size() > 0) {
                            sampleStreamWrapper2.previousWrapper = (HlsSampleStreamWrapper) hlsPlaylistTracker4.activeQueue.toArray()[0];
                        }
                        sampleStreamWrapper2.prepare();
                        hlsPlaylistTracker4.activeQueue.add(sampleStreamWrapper2);
                    } else if (hlsPlaylistTracker4.activeQueue.size() > 0) {
                        hlsPlaylistTracker4.state = 2;
                        while (hlsPlaylistTracker4.activeQueue.size() > 0) {
                            HlsSampleStreamWrapper activeSampleStreamWrapper = hlsPlaylistTracker4.activeQueue.poll();
                            activeSampleStreamWrapper.finishPreparing();
                        }
                    }
                }
            }
        }
    }

    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final TrackGroupArray t() {
        return this.trackGroups;
    }

    /**
     * Uses the queue index as the track index, so each wrapper's enabledTracks must be at least as
     * long as its sampleQueues.
     */
    @Override // com.google.android.exoplayer2.source.MediaPeriod
    public final void w(long positionUs, boolean toKeyframe) {
        HlsSampleStreamWrapper[] hlsSampleStreamWrapperArr = this.sampleStreamWrappers;
        for (HlsSampleStreamWrapper hlsSampleStreamWrapper : hlsSampleStreamWrapperArr) {
            int sampleQueueCount = hlsSampleStreamWrapper.sampleQueues.length;
            for (int i = 0; i < sampleQueueCount; i++) {
                hlsSampleStreamWrapper.sampleQueues[i].i(positionUs, toKeyframe, hlsSampleStreamWrapper.enabledTracks[i]);
            }
        }
    }

    /**
     * Any wrapper's continue-loading request is reported to the player as coming from this period.
     */
    @Override // com.google.android.exoplayer2.source.SequenceableLoader.Callback
    public final void i(SequenceableLoader sequenceableLoader) {
        this.callback.i(this);
    }
}
