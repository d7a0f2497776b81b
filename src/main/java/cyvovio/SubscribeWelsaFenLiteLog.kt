/*
 * Supplies the constant text "subscribeToEvents.getWelsaFenLiteEvents" as a lazy log message.
 */
package cyvovio

internal object SubscribeWelsaFenLiteLog : () -> String {
    override fun invoke(): String = "subscribeToEvents.getWelsaFenLiteEvents"
}
