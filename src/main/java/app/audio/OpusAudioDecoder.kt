/*
 * Turns incoming voice packets for one stream into decoded PCM. addFrameToBuffer parses a packet
 * from a VarintBuffer and fills a pooled frame, either decrypting it, substituting a stored
 * conceal frame or taking it as is. It then gives the frame a sequence number and inserts it into
 * the jitter buffer, telling the callback when insertion returns true. hasFrame decodes the next
 * buffered frame into pcmBuffer through the native Opus decoder and returns spent frames to the
 * pool.
 */
package app.audio

import com.norvivex.flex.jni.OpusNative
import app.analytics.Logger2
import app.audio.JitterBuffer.JRCore
import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.di.VarintBuffer
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import io.AudioCodec
import java.util.concurrent.ConcurrentLinkedQueue

class OpusAudioDecoder(val streamType: Int) {
    private val codec: AudioCodec
    private val stats: PttManagerImpl
    /**
     * Native decoder handle, created in init for 48 kHz and destroyed in finalize; -1 means none.
     */
    var decoderHandle: Long = -1L
    private val jitterBuffer: JitterBuffer
    /**
     * Pool of spent frames reused by obtainFrame, so steady traffic does not allocate a frame per
     * packet.
     */
    private val frameQueue = ConcurrentLinkedQueue<JRCore>()
    /**
     * Holds the PCM of the latest decode, up to MAX_FRAME_SAMPLES floats.
     */
    var pcmBuffer: FloatArray
    private var currentFrame: JRCore? = null
    /**
     * The last decoded frame, kept until the next successful decode so it can be decoded again
     * when the buffer yields nothing, and only then returned to the pool.
     */
    private var pendingFrame: JRCore? = null
    /**
     * Consecutive hasFrame calls that found the jitter buffer buffering.
     */
    private var underrunCount = 0
    var decodedCount = 0
    /**
     * Sequence of the last inserted frame; packet type 0 numbers its frames by counting on from
     * it.
     */
    private var lastSequence: Long = 0
    init {
        // Throws IllegalStateException if the app component is not yet set, so a decoder can only
        // be built after that.
        val opusApp =checkNotNull( AppComponentHolder.component)
        codec = opusApp.getComponent(AudioCodec::class.java)
        stats = opusApp.getComponent(PttManager::class.java) as PttManagerImpl
        decoderHandle = OpusNative.DecoderCreate(48000)
        pcmBuffer = FloatArray(MAX_FRAME_SAMPLES)
        val optionsComponent  = opusApp.getComponent(ConfigStore::class.java)
        try {
            // The overrides are written to JitterBuffer's shared settings, so they apply to this
            // and every later jitter buffer; a non-numeric value is ignored and the previous
            // setting stays.
            if (optionsComponent.getValueOrNull("jb1") != null) {
                JitterBuffer.JITTER_MIN_FRAMES = optionsComponent.getValueOrNull("jb1")!!.toInt()
            }
        } catch (ex: NumberFormatException) {
        }
        try {
            if (optionsComponent.getValueOrNull("jb2") != null) {
                JitterBuffer.JITTER_MAX_FRAMES = optionsComponent.getValueOrNull("jb2")!!.toInt()
            }
        } catch (ex: NumberFormatException) {
        }
        jitterBuffer = JitterBuffer(JitterBuffer.JITTER_MIN_FRAMES, JitterBuffer.JITTER_MAX_FRAMES)
        Logger2.verbose("m", "=>Created JB1 VOBuffer.sMargin=${JitterBuffer.JITTER_MIN_FRAMES} JB2 VOBuffer.sNormal=${JitterBuffer.JITTER_MAX_FRAMES} VOBuffer.sReserve=150")
    }

    /**
     * Reuses a pooled frame when one is free, otherwise creates a new one bound to this decoder's
     * jitter buffer.
     */
    fun obtainFrame(): JRCore {
        return frameQueue.poll() ?: jitterBuffer.JRCore()
    }

    interface FrameCallback

    /** Told when a decoder has a frame ready, so the audio output mixes it in. */
    interface ChannelListener : FrameCallback {
        fun onChannelReady(decoder: OpusAudioDecoder)
    }

    fun addFrameToBuffer(reader: VarintBuffer, callback: FrameCallback): Boolean {
        val type = reader.readByte()
        // header byte: bits 5-7 carry the packet type, bits 3-4 the flag
        val packetType = (type.toInt() and 0xe0) shr 5
        val flag = (type.toInt() and 0x18) shr 3
        // Example: header byte 0x90 gives packetType 0x80 shr 5 = 4 and flag 0x10 shr 3 = 2, which
        // takes the decrypt path; flag 2 with any other type is rejected.
        if (flag == 2) {
            if (packetType != 4) {
                Logger2.verbose("m", "<=addFrameToBuffer not supported packet type=$packetType flag=$flag")
                return false
            }
            // The first varint is read only to move the reader past it.
            reader.readVarint()
            val sequence = reader.readVarint()
            val length = reader.readVarint()
            if (length > 0L) {
                val frame = obtainFrame()
                // A payload too large for the frame is refused, and the frame goes back to the
                // pool unused.
                if (length > frame.payload.size.toLong()) {
                    frameQueue.add(frame)
                    return false
                }
                reader.readBytes(frame.payload, length.toInt())
                val decoded = codec.decrypt(frame.payload, length.toInt())
                // An empty decrypt result from a non-empty payload counts as a failure, and a
                // stored conceal frame is inserted in its place.
                if (decoded.size == 0 && frame.payload.size > 0) {
                    stats.talkStateChanged(streamType, 2)
                    val index = sequence.toInt()
                    val concealed = synchronized(CallState.concealFrames) {
                        var result: ByteArray? = null
                        val size = CallState.concealFrames.size
                        if (size > 0) {
                            // Conceal frames are picked by sequence modulo their count, so
                            // sequence 7 with 3 stored frames takes index 1; with none stored,
                            // nothing is inserted for this packet.
                            val iIndex = index % size
                            result = CallState.concealFrames[iIndex]
                        }
                        return@synchronized result
                    }
                    if (concealed != null) {
                        System.arraycopy(concealed, 0, frame.payload, 0, concealed.size)
                        frame.length = concealed.size
                        frame.setSequence(index)
                        lastSequence = sequence
                        // The callback is cast to ChannelListener only when insertFrame returns
                        // true, so a callback lacking that interface fails only then, with
                        // ClassCastException.
                        if (jitterBuffer.insertFrame(frame)) {
                            (callback as ChannelListener).onChannelReady(this)
                        }
                    }
                } else {
                    stats.talkStateChanged(streamType, 3)
                    System.arraycopy(decoded, 0, frame.payload, 0, decoded.size)
                    frame.length = decoded.size
                    frame.setSequence(sequence.toInt())
                    lastSequence = sequence
                    if (jitterBuffer.insertFrame(frame)) {
                        (callback as ChannelListener).onChannelReady(this)
                    }
                }
            }
            return true
        }
        // Type 4 without flag 2 is stored exactly as received, with no decrypt step.
        if (packetType == 4) {
            stats.talkStateChanged(streamType, 1)
            reader.readVarint()
            val sequence = reader.readVarint()
            val length = reader.readVarint()
            if (length > 0L) {
                val frame = obtainFrame()
                if (length > frame.payload.size.toLong()) {
                    frameQueue.add(frame)
                    return false
                }
                reader.readBytes(frame.payload, length.toInt())
                frame.length = length.toInt()
                frame.setSequence(sequence.toInt())
                lastSequence = sequence
                if (jitterBuffer.insertFrame(frame)) {
                    (callback as ChannelListener).onChannelReady(this)
                }
            }
            return true
        }
        if (packetType == 0) {
            stats.talkStateChanged(streamType, 1)
            reader.readVarint()
            reader.readVarint()
            val length = reader.readVarint()
            val header = ByteArray(12)
            // Reads a 12-byte header whose second byte gives the payload type in its low seven
            // bits, as in an RTP fixed header; only type 100 is kept, and a length of 12 or less
            // reads nothing more.
            if (length > 12L) {
                reader.readBytes(header, 12)
                val payloadLen = length - 12L
                val payloadType = header[1].toInt() and 127
                if (payloadType == 100) {
                    val frame = obtainFrame()
                    if (payloadLen > frame.payload.size.toLong()) {
                        frameQueue.add(frame)
                        return false
                    }
                    reader.readBytes(frame.payload, payloadLen.toInt())
                    frame.length = payloadLen.toInt()
                    // Both varints were discarded, so the sequence is made by counting on from the
                    // last one: Int.MAX_VALUE - 1 becomes 0 on the next packet.
                    lastSequence = (lastSequence + 1L) % Int.MAX_VALUE
                    frame.setSequence(lastSequence.toInt())
                    if (jitterBuffer.insertFrame(frame)) {
                        (callback as ChannelListener).onChannelReady(this)
                    }
                }
            }
            return true
        }
        // Any other packet type is rejected with nothing read past the header byte.
        return false
    }

    /**
     * Decodes the frame the jitter buffer yields into pcmBuffer. Returns false when a decode
     * throws, or once the buffer has been buffering on four calls in a row.
     */
    fun hasFrame(): Boolean {
        var hasData = true
        currentFrame = jitterBuffer.peekFrame()
        try {
            if (currentFrame != null) {
                // decodedCount counts only real frames, not the repeat decodes below.
                decodedCount++
                OpusNative.DecodeFloat(
                    decoderHandle,
                    currentFrame!!.payload,
                    currentFrame!!.length,
                    pcmBuffer,
                    MAX_FRAME_SAMPLES,
                    0
                )
                // The previously held frame is recycled only now, after the new frame decoded, so
                // a held frame is never also in the pool.
                if (pendingFrame != null) {
                    frameQueue.add(pendingFrame!!)
                }
                pendingFrame = currentFrame
                Logger2.verbose("m", "AudioOutput hasFrame OK")
            } else if (pendingFrame != null) {
                // With no frame available, the held frame is decoded again with the final argument
                // set to 1, so pcmBuffer is still refilled.
                OpusNative.DecodeFloat(
                    decoderHandle,
                    pendingFrame!!.payload,
                    pendingFrame!!.length,
                    pcmBuffer,
                    MAX_FRAME_SAMPLES,
                    1
                )
                Logger2.verbose("m", "AudioOutput hasFrame insert silence")
            }
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            return false
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        val bufferingState = jitterBuffer.buffering
        if (!bufferingState) {
            underrunCount = 0
        } else {
            underrunCount++
        }
        // Example: four straight calls with buffering true reach 4 and return false, while one
        // call with buffering false resets the count; an exception above returns before the count
        // changes.
        if (underrunCount >= 4) {
            hasData = false
        }
        return hasData
    }

    /**
     * Empties the jitter buffer, so the next talk burst buffers from the start.
     */
    fun resetJitterBuffer() {
        jitterBuffer.reset()
    }

    /**
     * Frees the native decoder when the object is finalized, if a handle was created.
     */
    fun finalize() {
        if (decoderHandle != -1L) {
            OpusNative.DecoderDestroy(decoderHandle)
        }
    }

    companion object {
        /**
         * 2880 samples is 60 ms of mono audio at the 48 kHz the decoder is created for.
         */
        private const val MAX_FRAME_SAMPLES = 2880
    }
}
