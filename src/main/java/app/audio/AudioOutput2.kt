/*
 * Contract for an audio output that is configured with a format, read in chunks of samples,
 * flushed and released.
 */
package app.audio

interface AudioOutput2 {
    val state: Int
    fun isReady(): Boolean
    fun configure(sampleRate: Int, channelCount: Int, allow: Boolean)
    fun readSamples(samples: ShortArray, maxSamples: Int): Int
    fun release()
    fun flush()
}
