/*
 * Builds the log line that reports a failed muxer writeSampleData call and its exception.
 */
package app.call6

internal class MuxerWriteErrorLog(
	private val error: Exception,
) : () -> String {
	override fun invoke(): String = StringBuilder("= process error: muxer writeSampleData ").append(error).toString()
}
