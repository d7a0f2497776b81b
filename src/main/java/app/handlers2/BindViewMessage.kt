/*
 * Supplies the fixed log text bindView each time it is invoked.
 */
package app.handlers2

object BindViewMessage : () -> String {
    override fun invoke(): String = "bindView"
}
