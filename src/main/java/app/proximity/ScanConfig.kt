/*
 * Fixed scan timings: 3000 ms buffer windows within a 5000 ms timeout.
 */
package app.proximity

class ScanConfig {
    val bufferMillis: Long = 3000L
    val timeoutMillis: Long = 5000L

    fun warmUp() = Unit
}
