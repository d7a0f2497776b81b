/*
 * Supplies the fixed log text for opening the sort type selector.
 */
package app.channels.ui2

object OpenSortTypeLabel : Function0<String> {
    override fun invoke(): String {
        return "openSortTypeSelector"
    }
}
