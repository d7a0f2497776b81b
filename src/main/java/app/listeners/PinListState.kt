/*
 * Holds the pin list's search text, search flag and items; EMPTY has all three blank.
 */
package app.listeners

data class PinListState(val searchQuery: String, val searchActive: Boolean, val items: List<PinListItem>) {
    companion object {
        val EMPTY = PinListState("", false, emptyList())
    }
}
