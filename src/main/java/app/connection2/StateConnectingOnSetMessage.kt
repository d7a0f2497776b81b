/*
 * Supplies a fixed log message, built only when invoked.
 */
package app.connection2

object StateConnectingOnSetMessage: Function0<String> {
    override fun invoke(): String = "StateConnecting onSet"
}
