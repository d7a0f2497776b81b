/*
 * Fixed log text for a check event while reconnecting.
 */
package app.connection2

internal object ReconnectingEventCheck : () -> String {
    override fun invoke(): String = "StateReconnecting EventCheck"
}
