/*
 * Returns the fixed string onSelectAllClick each time it is invoked.
 */
package app.channels.ui2

object OnSelectAllLabel : () -> String {
    override fun invoke(): String {
        return "onSelectAllClick"
    }
}
