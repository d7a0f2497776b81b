/*
 * Builds the log line that reports a muxer start failure and its exception.
 */
package app.call6

internal class MuxerStartErrorLog(
	private val error: Exception,
) : () -> String {
	override fun invoke(): String =
		StringBuilder("<= process error: muxer start ").append(error).toString()
}
