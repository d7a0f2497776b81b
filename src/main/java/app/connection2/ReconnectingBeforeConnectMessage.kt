/*
 * Returns a fixed log text logged before a reconnect attempt connects.
 */
package app.connection2

object ReconnectingBeforeConnectMessage : Function0<String> {
    override fun invoke(): String = "StateReconnecting before connect"
}
