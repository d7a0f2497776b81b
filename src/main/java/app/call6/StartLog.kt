/*
 * Gives the fixed log line that marks the start of processing.
 */
package app.call6

internal object StartLog : () -> String {
	override fun invoke(): String = "=> start"
}
