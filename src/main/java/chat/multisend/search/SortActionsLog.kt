package chat.multisend.search

import unnamed.LogBuilder

/**
 * Deferred log message builder for the sort action checked state.
 */
class SortActionsLog(private val isChecked: Boolean) : () -> String {

    override fun invoke(): String =
        LogBuilder.start("setupSortActions ").append(isChecked).toString()
}
