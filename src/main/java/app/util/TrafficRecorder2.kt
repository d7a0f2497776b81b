/*
 * Contract for receiving transfer reports by position, size, upload flag and mount id.
 */
package app.util

import android.content.Context

interface TrafficRecorder2 {
    val context: Context?
    fun report(pos: Int, size: Long, uploading: Boolean, mountId: String)
    val isStarted: Boolean
}
