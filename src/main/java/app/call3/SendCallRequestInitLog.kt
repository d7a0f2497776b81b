/*
 * Log message that reads the owner's GSM-active flag only when invoked, as a call request starts.
 */
package app.call3

class SendCallRequestInitLog(
	val owner: BrideVelController,
) : () -> String {
	override fun invoke(): String {
		return "init SendCallRequest gsm=${owner.analytics.value.isGsmCallActive}"
	}
}
