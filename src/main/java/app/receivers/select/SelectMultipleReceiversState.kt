/*
 * Immutable snapshot of the multi-receiver selection screen, holding the query, flags and item
 * lists that StateRenderer draws.
 */
package app.receivers.select

import app.accordion.AccordionSelectorItem as GroupItem

data class SelectMultipleReceiversState(
    val searchQuery: String,
    val hasSelection: Boolean,
    val editingEnabled: Boolean,
    val sortActive: Boolean,
    val searchViewActive: Boolean,
    val groups: List<GroupItem>,
    val users: List<GroupItem>
) {

    companion object {

        /**
         * A single shared instance. StateRenderer compares by identity, so only this object shows
         * the refresh spinner; an equal copy does not.
         */
        val EMPTY = SelectMultipleReceiversState(
            searchQuery = "",
            hasSelection = false,
            editingEnabled = false,
            sortActive = false,
            searchViewActive = false,
            groups = emptyList(),
            users = emptyList()
        )
    }
}
