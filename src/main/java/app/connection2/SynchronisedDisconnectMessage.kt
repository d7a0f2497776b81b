/*
 * Returns a fixed log text for a disconnect while synchronised.
 */
package app.connection2

object SynchronisedDisconnectMessage : Function0<String> {
    override fun invoke(): String = "StateSynchronised EventDisconnect"
}
