/*
 * Log message that reads the owner's GSM-active flag only when invoked, for requests with a
 * success callback.
 */
package app.call3

class SendCallRequestWithSuccessLog(
	val owner: BrideVelController,
) : () -> String {
	override fun invoke(): String {
		return "init SendCallRequestWithSuccessCallback gsm=${owner.analytics.value.isGsmCallActive}"
	}
}
