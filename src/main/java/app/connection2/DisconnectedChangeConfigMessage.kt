/*
 * Returns a fixed log text for a config change while disconnected.
 */
package app.connection2

object DisconnectedChangeConfigMessage : Function0<String> {
    override fun invoke(): String = "StateDisconnected EventChangeConfig"
}
