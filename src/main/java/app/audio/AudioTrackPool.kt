/*
 * Keeps a pool of mono, 16-bit, 48 kHz streaming AudioTracks so that each stream key plays through
 * its own track. writeTrack binds a key to a free track on first use, creating a track if all are
 * taken, and starts it if play has already been called. pauseTracks and flushTracks clear those
 * bindings, so later writes bind again from the start of the list. flushTracks always rebuilds the
 * pool as the single main track at index 0.
 */
package app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioTrack
import app.analytics.Logger2

class AudioTrackPool(val streamType: Int, private val bufferSize: Int) {
    /**
     * Binding of one stream key to a track: index is the track's position in the pool when bound,
     * and active and lastFrame are set on each write.
     */
    inner class TrackEntry2(val track: AudioTrack) {
        var lastFrame: Long = 0
        var active: Boolean = false
        var index: Int = 0
    }

    /**
     * Used only in the init log; tracks are created with the bufferSize passed in.
     */
    private val minBufferSize =
        AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
    private val tracks = ArrayList<AudioTrack>()
    @SuppressLint("UseSparseArrays")
    private val entries = HashMap<Int, TrackEntry2>()

    /**
     * Null only between freeTracks emptying the pool and the next allocTracks.
     */
    val mainTrack: AudioTrack?
        get() {
            if (tracks.isEmpty()) return null
            return tracks[0]
        }
    val mainTrackState: Int
        get() = mainTrack?.state ?: AudioTrack.STATE_UNINITIALIZED

    init {
        allocTracks(1)
        Logger2.debug("AudioTrackPool", "${hashCode()} =>init streamType=${streamType} minBufferSize=${minBufferSize} mainTrack=${mainTrack?.audioSessionId}")
    }

    /**
     * Tops the pool up to amount tracks in total rather than adding amount: with 2 tracks,
     * allocTracks(3) adds one, and any amount at or below the current size adds none.
     */
    fun allocTracks(amount: Int) {
        for (i in 0 until amount - tracks.size) {
            tracks.add(
                AudioTrack(
                    streamType,
                    48000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize,
                    AudioTrack.MODE_STREAM
                )
            )
        }
        Logger2.debug("AudioTrackPool", "${hashCode()} =allocTracks streamType=${streamType} audioTracks.size=${tracks.size}")
    }

    /**
     * True between play() and the next pause or flush; a track taken while playing starts at once.
     */
    private var playing = false

    /**
     * Writes one frame of stream [key] to that stream's own track, taking a free track (or a new
     * one) the first time the stream writes. Returns the bytes written, negative on an error.
     */
    fun writeTrack(key: Int, frame: ShortArray): Int {
        var entry = entries[key]
        if (entry == null) {
            // A track is free when no binding uses it, so once pause or flush clears the bindings
            // the lowest-indexed track is taken first.
            val used = entries.values.map { it.track }
            var track = tracks.firstOrNull { it !in used }
            if (track == null) {
                // Asking for one more than the current size adds exactly one track, which is
                // therefore the last.
                allocTracks(tracks.size + 1)
                track = tracks.last()
            }
            entry = TrackEntry2(track)
            entry.index = tracks.indexOf(track)
            entries[key] = entry
        }
        entry.active = true
        entry.lastFrame = System.currentTimeMillis()
        // A track starts here only after play() and only while it is initialized but not yet
        // playing, so a stream that joins mid-playback is heard without another play() call.
        if (playing && entry.track.state != AudioTrack.STATE_UNINITIALIZED &&
            entry.track.playState != AudioTrack.PLAYSTATE_PLAYING
        ) {
            entry.track.play()
        }
        return entry.track.write(frame, 0, frame.size)
    }

    /**
     * Starts every initialized track that streams write to, and the main track.
     */
    fun play() {
        playing = true
        // The main track is started even if no stream has written to it; distinct keeps it from
        // being started twice when it is also bound to a stream.
        val started = entries.values.map { it.track } + listOfNotNull(mainTrack)
        for (track in started.distinct()) {
            if (track.state != AudioTrack.STATE_UNINITIALIZED) {
                track.play()
            }
        }
    }

    fun freeTracks() {
        entries.clear()
        for (track in tracks) {
            track.release()
        }
        tracks.clear()
        Logger2.debug("AudioTrackPool", "${hashCode()} <=freeTracks streamType=${streamType}")
    }

    fun pauseTracks() {
        playing = false
        val activeEntries = mutableMapOf<Int, TrackEntry2>()
        for (entry in entries) {
            if (entry.value.active) {
                activeEntries[entry.key] = entry.value
            }
        }
        val activeTracks =
            activeEntries.map { track -> track.value.track }
        val tracks: MutableList<AudioTrack?> =
            ArrayList()
        for (audioTrack in activeTracks) {
            if (audioTrack != null && audioTrack.state != AudioTrack.STATE_UNINITIALIZED) {
                tracks.add(audioTrack)
            }
        }
        for (track in tracks) {
            track?.pause()
            Logger2.debug("AudioTrackPool", "${hashCode()} =pause track=${track?.audioSessionId}")
        }
        // Bindings are dropped, so after a pause each key binds again from track 0 onward on its
        // next write.
        entries.clear()
    }

    fun flushTracks() {
        playing = false
        entries.clear()
        val stateInitialized = mutableListOf<AudioTrack>().apply {
            tracks.forEach { track ->
                if (track.state != AudioTrack.STATE_UNINITIALIZED) {
                    add(track)
                }
            }
        }
        // Each initialized track is flushed and then stopped; an IllegalStateException from either
        // is ignored, so the remaining tracks are still handled.
        for (track in stateInitialized) {
            try {
                track.flush()
                track.stop()
            } catch (e: IllegalStateException) {
            }
            Logger2.debug("AudioTrackPool", "${hashCode()} =flash track=${track.audioSessionId}")
        }
        // Every track is then released and one fresh main track is created, which returns the pool
        // to its state just after construction.
        freeTracks()
        allocTracks(1)
    }
}
