/*
 * Supplies the fixed log text for a GSM-call event.
 */
package app.call5

internal object GsmCallEventLog : () -> Any? {
   override fun invoke(): Any = "OR EventGsmCall"
}
