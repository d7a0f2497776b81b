/*
 * A stateless supplier that returns fixed toolbar-dismiss log text each time it is invoked.
 */
package app.intent2

object ToolbarDismissLogger : () -> String {

    override fun invoke(): String {
        return "setupToolBar dismiss"
    }

}
