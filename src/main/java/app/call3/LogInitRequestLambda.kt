/*
 * Builds a debug message from the controller's GSM flag, read when invoked.
 */
package app.call3

class LogInitRequestLambda(
    val handler: BrideVelController
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("init SendDirectRequest gsm=").append(handler.analytics.value.isGsmCallActive).toString()
    }
}
