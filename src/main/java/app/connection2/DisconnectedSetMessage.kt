/*
 * Returns a fixed log text for entering the disconnected state.
 */
package app.connection2

object DisconnectedSetMessage : Function0<String> {
    override fun invoke(): String = "StateDisconnected onSet"
}
