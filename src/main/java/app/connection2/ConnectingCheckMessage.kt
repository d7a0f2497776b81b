/*
 * Returns a fixed log text for a check event while connecting.
 */
package app.connection2

object ConnectingCheckMessage : Function0<String> {
    override fun invoke(): String = "StateConnecting EventCheck"
}
