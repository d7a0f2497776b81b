/*
 * Supplies the fixed debug message text "bindData" whenever it is invoked.
 */
package app.emergency.events

object BindDataLog : () -> String {
    override fun invoke(): String = "bindData"
}
