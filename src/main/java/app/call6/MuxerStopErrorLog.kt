/*
 * Builds the log line that reports a muxer stop failure and its exception.
 */
package app.call6

internal class MuxerStopErrorLog(
	private val error: Exception,
) : () -> String {
	override fun invoke(): String = StringBuilder("= process error: muxer stop ").append(error).toString()
}
