package app.call6

import unnamed.LogBuilder

internal class MuxerStartErrorLog(
	private val error: Exception,
) : () -> String {
	/**
	 * Built only when logged; the "<=" marks that processing ends here.
	 */
	override fun invoke(): String =
		LogBuilder.of("<= process error: muxer start ").append(error).toString()
}
