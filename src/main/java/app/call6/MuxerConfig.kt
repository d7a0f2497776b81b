/*
 * Holds a muxer's output path, optional audio and video formats, and fixed duration and size split
 * thresholds.
 */
package app.call6

import android.media.MediaFormat

data class MuxerConfig(val storagePath: String, val audioFormat: MediaFormat?, val videoFormat: MediaFormat?) {
    val splitByDurationMs: Long = 600000 // 10 min
    /**
     * 2 × 1024³ = 2,147,483,648 bytes; the 2L keeps the product in Long instead of overflowing
     * Int.
     */
    val splitBySize: Long = 2L * 1024 * 1024 * 1024

    override fun toString(): String =
        "MuxerConfig(storagePath=$storagePath, audioFormat=$audioFormat, videoFormat=$videoFormat, " +
            "splitByDurationMs=$splitByDurationMs, splitBySize=$splitBySize)"

    /**
     * Hashes all five properties with multiplier 31; a null format contributes 0.
     */
    override fun hashCode(): Int {
        var result = storagePath.hashCode()
        result = result * 31 + (audioFormat?.hashCode() ?: 0)
        result = result * 31 + (videoFormat?.hashCode() ?: 0)
        result = result * 31 + splitByDurationMs.hashCode()
        return result * 31 + splitBySize.hashCode()
    }
}
