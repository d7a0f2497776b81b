/*
 * Supplies the constant log text "finish" each time it is invoked.
 */
package app.handlers2

object FinishLog : () -> String {
    override fun invoke(): String = "finish"
}
