package app.ui.adapter

import app.ranking.SortableEntry

/**
 * Builds the refreshItems message with the entry's state.
 */
class RefreshItemsLogLambda(private val entry: SortableEntry) : () -> String {
    /**
     * Reads the entry's state when invoked, not when the lambda is created.
     */
    override fun invoke(): String = StringBuilder("refreshItems enabled=")
        .append(entry.active)
        .append(" pos=")
        .append(entry.rank)
        .append(" short=")
        .append(entry.visible)
        .toString()
}
