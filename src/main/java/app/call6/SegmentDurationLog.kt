/*
 * Builds the log line that reports a finished segment's duration value.
 */
package app.call6

internal class SegmentDurationLog(
	private val segmentDuration: Long,
) : () -> String {
	override fun invoke(): String = StringBuilder("= process finish segment durationSegment=").append(segmentDuration).toString()
}
