package app.call6

import unnamed.LogBuilder

internal class MuxerStopErrorLog(
	private val error: Exception,
) : () -> String {
	/**
	 * Builds the muxer stop failure message only when the logger calls it.
	 */
	override fun invoke(): String = LogBuilder.of("= process error: muxer stop ").append(error).toString()
}
