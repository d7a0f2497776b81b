/*
 * Supplies the fixed log text for a reconnect event in the synchronised state.
 */
package app.connection2

object StateSynchronisedReconnectMessage: Function0<String> {
    override fun invoke(): String = "StateSynchronised EventReconnect"
}
