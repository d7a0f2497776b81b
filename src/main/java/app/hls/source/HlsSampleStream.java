/*
 * Reads samples for one track of an HlsSampleStreamWrapper by going to the wrapper's sample queue
 * at trackIndex. Reads and skips return early while the wrapper has a reset pending, and the
 * stream counts as ready whenever the wrapper has finished loading.
 */
package app.hls.source;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.SampleStream;

public final class HlsSampleStream implements SampleStream {
    public final int trackIndex;
    public final HlsSampleStreamWrapper wrapper;

    public HlsSampleStream(HlsSampleStreamWrapper wrapper2, int trackIndex2) {
        this.wrapper = wrapper2;
        this.trackIndex = trackIndex2;
    }

    @Override // com.google.android.exoplayer2.source.SampleStream
    public final void b() {
        this.wrapper.loader.c();
    }

    @Override // com.google.android.exoplayer2.source.SampleStream
    public final boolean isReady() {
        HlsSampleStreamWrapper hlsSampleStreamWrapper = this.wrapper;
        int i = this.trackIndex;
        // Once the wrapper's loadingFinished is true, this is true without asking the queue;
        // otherwise the queue's n() decides.
        return hlsSampleStreamWrapper.loadingFinished || hlsSampleStreamWrapper.sampleQueues[i].n();
    }

    @Override // com.google.android.exoplayer2.source.SampleStream
    public final int o(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        HlsSampleStreamWrapper hlsSampleStreamWrapper = this.wrapper;
        int i = this.trackIndex;
        // While a reset is pending, -3 is returned and the queue is not touched.
        if (hlsSampleStreamWrapper.isPendingReset()) {
            return -3;
        }
        return hlsSampleStreamWrapper.sampleQueues[i].p(formatHolder, buffer, formatRequired, hlsSampleStreamWrapper.loadingFinished, -9223372036854775807L);
    }

    @Override // com.google.android.exoplayer2.source.SampleStream
    public final int r(long positionUs) {
        HlsSampleStreamWrapper hlsSampleStreamWrapper = this.wrapper;
        int i = this.trackIndex;
        if (hlsSampleStreamWrapper.isPendingReset()) {
            return 0;
        }
        SampleQueue sampleQueue = hlsSampleStreamWrapper.sampleQueues[i];
        // After loading has finished, a position beyond the queue's k() uses f(); any other case
        // uses e(positionUs, true). Example: with loadingFinished, k() at 10,000,000 and
        // positionUs at 12,000,000, f() is called.
        return (!hlsSampleStreamWrapper.loadingFinished || positionUs <= sampleQueue.k()) ? sampleQueue.e(positionUs, true) : sampleQueue.f();
    }
}
