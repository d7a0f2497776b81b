package app.call6

import unnamed.LogBuilder

internal class SegmentDurationLog(
	private val segmentDuration: Long,
) : () -> String {
	/**
	 * Builds the segment duration message only when the logger calls it.
	 */
	override fun invoke(): String = LogBuilder.of("= process finish segment durationSegment=").append(segmentDuration).toString()
}
