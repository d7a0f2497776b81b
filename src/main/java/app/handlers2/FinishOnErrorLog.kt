/*
 * Supplies the constant log text "finish onError" each time it is invoked.
 */
package app.handlers2

object FinishOnErrorLog : () -> String {
    override fun invoke(): String = "finish onError"
}
