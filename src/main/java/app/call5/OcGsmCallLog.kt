/*
 * Supplies the fixed log text for the OC GSM-call event.
 */
package app.call5

internal object OcGsmCallLog : () -> Any? {
   override fun invoke(): Any = "OC EventGsmCall"
}
