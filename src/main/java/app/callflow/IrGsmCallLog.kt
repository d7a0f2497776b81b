/*
 * Fixed log text for a GSM call event.
 */
package app.callflow

object IrGsmCallLog : () -> String {
    override fun invoke(): String = "IR EventGsmCall"
}
