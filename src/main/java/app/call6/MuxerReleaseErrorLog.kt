/*
 * Builds the log line that reports a muxer release failure and its exception.
 */
package app.call6

internal class MuxerReleaseErrorLog(
	private val error: Exception,
) : () -> String {
	override fun invoke(): String = StringBuilder("= process error: muxer release ").append(error).toString()
}
