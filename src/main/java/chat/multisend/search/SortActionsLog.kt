/*
 * Lazily builds the setupSortActions log line from the checked state.
 */
package chat.multisend.search

class SortActionsLog(private val isChecked: Boolean) : () -> String {

    override fun invoke(): String =
        StringBuilder("setupSortActions ").append(isChecked).toString()
}
