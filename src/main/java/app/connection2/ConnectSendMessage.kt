/*
 * Returns the fixed log text "connect ->" each time it is invoked.
 */
package app.connection2

object ConnectSendMessage : Function0<String> {
    override fun invoke(): String = "connect ->"
}
