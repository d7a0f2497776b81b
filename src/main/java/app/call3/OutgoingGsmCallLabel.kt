/*
 * Shared supplier of the fixed log label for an outgoing GSM call.
 */
package app.call3

class OutgoingGsmCallLabel : () -> String {
	override fun invoke(): String {
		return "OC GsmCall"
	}

	companion object {
		@JvmStatic
		val instance = OutgoingGsmCallLabel()
	}
}
