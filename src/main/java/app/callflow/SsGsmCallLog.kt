/*
 * Fixed log text for a GSM call event.
 */
package app.callflow

object SsGsmCallLog : () -> String {
    override fun invoke(): String = "SS EventGsmCall"
}
