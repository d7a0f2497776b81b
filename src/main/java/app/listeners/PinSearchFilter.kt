package app.listeners

import app.analytics.AutoTagLogger

internal class PinSearchFilter(
    private val owner: PinListViewModel
) : Function2<List<PinListItem>, String, PinListState> {
    /**
     * Both pinIndices and stateSubject must already hold values, or the non-null assertions throw.
     */
    override fun invoke(items: List<PinListItem>, searchQuery: String): PinListState {
        AutoTagLogger.verbose(StateUpdateMessage(searchQuery, items))

        // Get the stored pin indices to order the search results
        val pinIndices = owner.pinIndices.value!!

        // Apply search filter and order the filtered list based on the pin indices
        val filteredList = items.filter { item ->
            searchQuery.isEmpty() || item.name.contains(searchQuery, ignoreCase = true) || item.id.toString().contains(searchQuery, ignoreCase = true)
        }.sortedWith(PinItemOrderComparator<PinListItem>(pinIndices))
        val oldState = owner.stateSubject.value!!
        // Only query and items change; other state fields carry over.
        return oldState.copy(searchQuery = searchQuery, items = filteredList)
    }
}
