/*
 * Builds the finished-segment size log line. It reads the shared counter when invoked, not at
 * construction.
 */
package app.call6

import kotlin.jvm.internal.Ref

internal class SegmentSizeLog(
	private val segmentSize: Ref.LongRef,
) : () -> String {
	override fun invoke(): String = StringBuilder("= process finish segment segmentSize=").append(segmentSize.element).toString()
}
