package app.call6

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * Type, width and optional encoded buffer with codec info.
 */
data class MuxerFrame(
    val type: Int,
    val width: Int,
    val buffer: ByteBuffer?,
    val info: MediaCodec.BufferInfo?
) {
    companion object {
        /**
         * Copies the frame with its own buffer and info, so the kept frame stays valid after the
         * codec reuses the original buffer.
         */
        fun deepCopy(frame: MuxerFrame): MuxerFrame {
            val source = frame.buffer?.duplicate()
            val buffer = source?.let { ByteBuffer.allocate(it.remaining()).put(it).also { copy -> copy.flip() } }
            val info = frame.info?.let { original ->
                MediaCodec.BufferInfo().also { it.set(0, original.size, original.presentationTimeUs, original.flags) }
            }
            return MuxerFrame(frame.type, frame.width, buffer, info)
        }
    }
}
