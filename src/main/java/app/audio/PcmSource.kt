/*
 * Contract for a source that reports whether it has started and fills a sample array on request.
 */
package app.audio

interface PcmSource {
    val isStarted: Boolean
    fun readSamples(samples: ShortArray, length: Int): Int
}
