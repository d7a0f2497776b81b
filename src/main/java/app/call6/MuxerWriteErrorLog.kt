package app.call6

import unnamed.LogBuilder

internal class MuxerWriteErrorLog(
	private val error: Exception,
) : () -> String {
	/**
	 * Builds the sample write failure message only when the logger calls it.
	 */
	override fun invoke(): String = LogBuilder.of("= process error: muxer writeSampleData ").append(error).toString()
}
