/*
 * Camera event reporting segment and total durations, both in milliseconds.
 */
package app.call6

data class DurationEvent(val segmentMs: Long, val totalMs: Long) : CameraEvent() {
    override fun toString(): String = "Duration(segmentMs=$segmentMs, totalMs=$totalMs)"
}
