/*
 * Supplies the fixed log text restart onError on every invocation.
 */
package app.handlers2

object RestartOnErrorMessage : () -> String {
    override fun invoke(): String = "restart onError"
}
