/*
 * Fixed log text for a GSM call event.
 */
package app.callflow

object OrGsmCallLog : () -> String {
    override fun invoke(): String = "OR EventGsmCall"
}
