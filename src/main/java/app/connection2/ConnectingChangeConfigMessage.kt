/*
 * Returns a fixed log text for a config change while connecting.
 */
package app.connection2

object ConnectingChangeConfigMessage : Function0<String> {
    override fun invoke(): String = "StateConnecting EventChangeConfig"
}
