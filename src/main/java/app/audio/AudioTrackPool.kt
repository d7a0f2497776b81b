package app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioTrack
import app.analytics.Logger2

class AudioTrackPool(val streamType: Int, private val bufferSize: Int) {
    inner class TrackEntry2(val track: AudioTrack) {
        var lastFrame: Long = 0
        var active: Boolean = false
        var index: Int = 0
    }

    private val minBufferSize =
        AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
    private val tracks = ArrayList<AudioTrack>()
    @SuppressLint("UseSparseArrays")
    private val entries = HashMap<Int, TrackEntry2>()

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

    fun freeTracks() {
        entries.clear()
        for (track in tracks) {
            track.release()
        }
        tracks.clear()
        Logger2.debug("AudioTrackPool", "${hashCode()} <=freeTracks streamType=${streamType}")
    }

    fun pauseTracks() {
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
        entries.clear()
    }

    fun flushTracks() {
        entries.clear()
        val stateInitialized = mutableListOf<AudioTrack>().apply {
            tracks.forEach { track ->
                if (track.state != AudioTrack.STATE_UNINITIALIZED) {
                    add(track)
                }
            }
        }
        for (track in stateInitialized) {
            try {
                track.flush()
                track.stop()
            } catch (e: IllegalStateException) {
            }
            Logger2.debug("AudioTrackPool", "${hashCode()} =flash track=${track.audioSessionId}")
        }
        freeTracks()
        allocTracks(1)
    }
}
