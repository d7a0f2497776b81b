/*
 * Defers building the log text from the search query and items until invoked.
 */
package app.listeners

internal class StateUpdateMessage(
    private val searchQuery: String,
    private val items: List<PinListItem>
) : Function0<String> {
    override fun invoke(): String {
        return "initStateUpdates: searchQuery=$searchQuery" +
                "\nitems=$items"
    }
}
