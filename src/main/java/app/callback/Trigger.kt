/*
 * Declares a runnable action that needs both perform() and call syntax.
 */
package app.callback

interface Trigger {
	fun perform()
	operator fun invoke()
}
