/*
 * Zero-argument function that yields the fixed success log text when invoked.
 */
package app.dispatch2

object ConnectSuccessCheckMessage : () -> String {

    override fun invoke(): String = "connect success CHECK_CONN"
}
