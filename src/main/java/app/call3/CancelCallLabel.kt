/*
 * Shared supplier of the fixed log label for cancelling a call.
 */
package app.call3

class CancelCallLabel : () -> String {
	override fun invoke(): String {
		return "IC CancelCall"
	}

	companion object {
		@JvmStatic
		val instance = CancelCallLabel()
	}
}
