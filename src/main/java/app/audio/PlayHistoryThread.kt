package app.audio

import android.util.SparseIntArray
import app.di.VarintBuffer

/**
 * Plays a recorded message: feeds its voice packets, from the seek position on (and from a new one
 * set while it plays), one output frame apart into a decoder of its own for the speaker's session,
 * which the audio output mixes in once [listener] reports it ready. Stops when the packets run out,
 * or when interrupted or [running] is cleared; reports progress after each packet and the end once.
 */
class PlayHistoryThread(
    private val queue: AudioQueue,
    private val listener: OpusAudioDecoder.ChannelListener,
    private val callback: PlayHistoryCallback?,
    private val session: Int
) : Thread("play history thread") {
    @Volatile
    var running = true

    override fun run() {
        val packets = queue.getAudio()
        val decoder = OpusAudioDecoder(session)
        var seek = queue.getSeekPosition()
        var position = seek.coerceIn(0, packets.size)
        synchronized(startPositions) { startPositions.put(queue.getMsgId(), position) }
        try {
            while (running && position < packets.size) {
                // A seek while it plays (the seek bar, HistoryManager.setChannel) goes on from the packet picked.
                if (queue.getSeekPosition() != seek) seek = queue.getSeekPosition().also { position = it.coerceIn(0, packets.size - 1) }
                val packet = packets[position]
                if (packet != null) decoder.addFrameToBuffer(VarintBuffer(packet), listener)
                position++
                queue.playPosition = position
                callback?.onPlaybackProgress(queue)
                sleep(FRAME_MILLIS)
            }
        } catch (e: InterruptedException) {
            // stopped by a newer playback or by resume()
        }
        running = false
        callback?.onPlaybackFinished(queue)
    }

    companion object {
        /** One output frame: 2880 samples at 48 kHz. */
        private const val FRAME_MILLIS = 60L

        /** Message id -> packet index its last playback started from. */
        val startPositions = SparseIntArray()
    }
}
