/*
 * Supplies the fixed text bindView onError2, which ErrorHandler logs before showing an error.
 */
package app.handlers2

object BindViewOnError2Message : () -> String {
    override fun invoke(): String = "bindView onError2"
}
