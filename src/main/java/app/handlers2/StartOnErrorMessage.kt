/*
 * Supplies the fixed log text start onError on every invocation.
 */
package app.handlers2

object StartOnErrorMessage : () -> String {
    override fun invoke(): String = "start onError"
}
