/*
 * Supplies a fixed log message reporting a successful connection disconnect.
 */
package app.dispatch2

class DisconnectSuccessMessage : () -> String {
    override fun invoke(): String {
        return "disconnect success CHECK_CONN"
    }
}
