/*
 * Gives the fixed log line that marks the end of processing.
 */
package app.call6

internal object ProcessEndLog : () -> String {
	override fun invoke(): String = "<= process"
}
