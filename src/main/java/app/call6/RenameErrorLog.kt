/*
 * Builds the log line for a failed file rename, with the exception and the target file name.
 */
package app.call6

internal class RenameErrorLog(
	private val error: Exception,
	private val targetName: String,
) : () -> String {
	override fun invoke(): String =
		StringBuilder("= process error: ")
			.append(error)
			.append(" cannot rename file to ")
			.append(targetName)
			.toString()
}
