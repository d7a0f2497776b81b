/*
 * Supplies the constant "subscribeToEvents" label used in log lines.
 */
package cyvovio

internal object SubscribeEventsLabel : Function0<String> {
    override fun invoke(): String = "subscribeToEvents"
}
