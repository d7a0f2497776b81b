package app.call6

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * Type, width and optional encoded buffer with codec info.
 */
data class MuxerFrame(
    val type: Int,
    val width: Int,
    val encodedData: ByteBuffer?,
    val bufferInfo: MediaCodec.BufferInfo?
)
