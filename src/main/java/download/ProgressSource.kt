package download

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

internal class ProgressSource(
    source: BufferedSource,
    private val parent: ProgressResponseBody
) : ForwardingSource(source) {

    private var bytesRead: Long = 0
    private var lastPercent: Int = 0

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesThisRead = super.read(sink, byteCount)

        // End of stream adds nothing, leaving bytesRead as the total read so far.
        bytesRead += if (bytesThisRead != -1L) bytesThisRead else 0

        // Example: 512 of 2048 bytes gives 25. An unknown length of -1 keeps the last percent until
        // end of stream, and a length of zero throws.
        val currentPercent = if (bytesThisRead != -1L) {
            val totalLength = parent.contentLength()
            if (totalLength == -1L) lastPercent else (100 * bytesRead / totalLength).toInt()
        } else {
            100
        }

        // Reports only changes, so the listener hears each percent at most once per change and
        // hears 100 once at end of stream.
        if (currentPercent != lastPercent) {
            lastPercent = currentPercent
            parent.onProgressDownloadListener.onProgress(currentPercent)
        }

        return bytesThisRead
    }
}
