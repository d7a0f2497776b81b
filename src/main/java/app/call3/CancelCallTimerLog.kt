/*
 * Shared supplier of the log message written when CancelTimerCallback fires.
 */
package app.call3

class CancelCallTimerLog : () -> String {
	override fun invoke(): String {
		return "OC GsmCall timer to cancelCall"
	}

	companion object {
		@JvmStatic
		val instance = CancelCallTimerLog()
	}
}
