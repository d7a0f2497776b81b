/*
 * Shared supplier of the fixed log label for a received call cancellation.
 */
package app.call3

class ReceiveCancelCallLabel : () -> String {
	override fun invoke(): String {
		return "IC ReceiveCancelCall"
	}

	companion object {
		@JvmStatic
		val instance = ReceiveCancelCallLabel()
	}
}
