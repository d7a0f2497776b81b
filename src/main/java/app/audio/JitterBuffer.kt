package app.audio

import java.util.TreeMap

/**
 * Puts the voice frames of one incoming stream (OpusAudioDecoder) back in sequence order and holds
 * playout back until [minFrames] frames are buffered; beyond [maxFrames] frames the oldest is
 * dropped. After it runs dry it buffers again.
 */
class JitterBuffer(private val minFrames: Int, private val maxFrames: Int) {

    /**
     * One voice frame: its bytes, how many of them are used, and its sequence number.
     */
    inner class JRCore {
        val payload = ByteArray(MAX_FRAME_BYTES)
        var length = 0
        var sequence = 0
            private set

        fun setSequence(sequence: Int) {
            this.sequence = sequence
        }
    }

    private val frames = TreeMap<Int, JRCore>()

    /**
     * The sequence number of the last frame handed out; frames at or before it come too late.
     */
    private var lastSequence = -1

    /**
     * True while frames are being collected and none is handed out.
     */
    @Volatile
    var buffering = true
        private set

    /**
     * Adds [frame] in sequence order; true once enough frames are buffered for playout to start.
     * A frame that arrives after its turn, or repeats a held sequence number, is dropped.
     */
    @Synchronized
    fun insertFrame(frame: JRCore): Boolean {
        if (frame.sequence <= lastSequence || frames.containsKey(frame.sequence)) {
            return false
        }
        frames[frame.sequence] = frame
        while (frames.size > maxFrames) {
            frames.pollFirstEntry()
        }
        if (buffering && frames.size >= minFrames) {
            buffering = false
            return true
        }
        return !buffering
    }

    /**
     * Takes the next frame in sequence order, or null while buffering or when none is left (then
     * it buffers again).
     */
    @Synchronized
    fun peekFrame(): JRCore? {
        if (buffering) {
            return null
        }
        val entry = frames.pollFirstEntry()
        if (entry == null) {
            buffering = true
            lastSequence = -1
            return null
        }
        lastSequence = entry.key
        return entry.value
    }

    /**
     * Drops every held frame; the next frame starts buffering again.
     */
    @Synchronized
    fun reset() {
        frames.clear()
        buffering = true
        lastSequence = -1
    }

    companion object {
        /**
         * The largest frame a packet may carry, in bytes.
         */
        const val MAX_FRAME_BYTES = 5760

        /**
         * Frames buffered before playout starts (the "jb1" option).
         */
        @JvmField
        var JITTER_MIN_FRAMES = 3

        /**
         * The most frames held at once (the "jb2" option).
         */
        @JvmField
        var JITTER_MAX_FRAMES = 25
    }
}
