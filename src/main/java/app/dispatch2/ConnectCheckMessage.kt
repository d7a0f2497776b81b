/*
 * Zero-argument function that builds its fixed log text only when invoked.
 */
package app.dispatch2

object ConnectCheckMessage : () -> String {

    override fun invoke(): String = "connect CHECK_CONN"
}
