/*
 * Prepares a PttAudioSource by turning the bundled asset fileBaseName.opus into a PCM file in the
 * cache directory, then opening that file as the source's stream. Decoding runs only when the
 * cache file is missing or empty, so later calls reuse it. The asset is a sequence of
 * length-prefixed Opus packets; each is decoded at 48 kHz into 2880 float samples, clamped and
 * written as 5760 bytes of big-endian 16-bit PCM. The source is marked started only when a
 * non-empty PCM file exists afterwards.
 */
package app.audio

import app.analytics.Logger2
import com.norvivex.flex.jni.OpusNative
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PttPrepareAction(val owner: PttAudioSource) : (Int) -> Unit {
    override fun invoke(audioId: Int) {
        Logger2.info("AudioPttAutoTest", "=>prepare")
        val context = owner.context
        val pcmPath = context?.cacheDir?.absolutePath?.let { "$it/${owner.fileBaseName}.pcm" }
        val pcmFile = File(pcmPath!!)
        // An existing non-empty cache file skips decoding entirely.
        if (!pcmFile.exists() || pcmFile.length() == 0L) {
            Logger2.info("AudioPttAutoTest", "=>decodeOpusFile")
            val instream = context?.assets?.open("${owner.fileBaseName}.opus")
            if (instream == null) {
                Logger2.trace("AudioPttAutoTest", "assets ${owner.fileBaseName}.opus file not found")
            } else {
                // One packet decodes into 2880 samples, 60 ms at 48 kHz, which take 5760 bytes as
                // 16-bit PCM.
                val buffer = ByteArray(5760 / 2)
                val header = ByteArray(2)
                var read = 0
                var stream: FileOutputStream? = null
                var pcm = FloatArray(5760 / 2)
                val outBuffer: ByteBuffer = ByteBuffer.allocate(5760)
                val handle = OpusNative.DecoderCreate(48000)
                try {
                    stream = FileOutputStream(pcmFile)
                    // Each frame: 2-byte big-endian length followed by the Opus packet
                    read = instream.read(header, 0, 2)
                    while (read > 0) {
                        // The length is read as a signed short, so packet lengths are limited to
                        // the first 2880 bytes that buffer holds.
                        val length = ByteBuffer.wrap(header).order(ByteOrder.BIG_ENDIAN).short.toInt()
                        val decoded = instream.read(buffer, 0, length)
                        if (decoded > 0) {
                            OpusNative.DecodeFloat(handle, buffer, decoded, pcm, 5760 / 2, 0)
                            outBuffer.rewind()
                            // ByteBuffer.allocate is big-endian by default, so each clamped sample
                            // goes in as a big-endian short.
                            pcm.forEach { outBuffer.putShort((it.coerceIn(-1f, 1f)*Short.MAX_VALUE).toInt().toShort()) }

                            // The full 5760 bytes are written for every packet, whatever sample
                            // count the decoder produced.
                            stream.write(outBuffer.order(ByteOrder.BIG_ENDIAN).array(), 0, 5760)
                        }
                        read = instream.read(header, 0, 2)
                    }
                } catch (e: Exception) {
                    // A failure keeps whatever was written so far; a non-empty partial file will
                    // still be opened below and reused by later calls.
                    Logger2.warning("AudioPttAutoTest", "decodeOpusFile: failed: ${e.message}")
                    e.printStackTrace()
                } finally {
                    instream.close()
                    stream?.close()
                    // The native decoder and both streams are released whether decoding succeeded
                    // or not.
                    OpusNative.DecoderDestroy(handle)
                }
                Logger2.info("AudioPttAutoTest", "<=decodeOpusFile")
            }
        }
        // The source is marked started only when decoding produced a non-empty file, so callers
        // can check isStarted after prepare.
        if (pcmFile.exists() && pcmFile.length() > 0) {
            owner.stream = FileInputStream(pcmFile)
            owner.started = true
            Logger2.trace("AudioPttAutoTest", "prepare: isStarted")
        } else {
            Logger2.trace("AudioPttAutoTest", "prepare: unable to decode opus file")
        }

        Logger2.info("AudioPttAutoTest", "<=prepare")
    }
}
