/*
 * Returns a fixed log text for a start event while disconnected.
 */
package app.connection2

object DisconnectedStartMessage : Function0<String> {
    override fun invoke(): String = "StateDisconnected EventStart"
}
