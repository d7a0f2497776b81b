package app.list2

/**
 * Each callback receives the affected entries as pairs of an index and the participant's call
 * state.
 */
interface ListObserver {
    fun onItemsInserted(items: List<Pair<Int, CallState>>)
    fun updateChannelsListening(items: List<Pair<Int, CallState>>)
    fun onItemsChanged(items: List<Pair<Int, CallState>>)
    fun setChannelsListening(items: List<Pair<Int, CallState>>)
    fun onItemsReset(items: List<Pair<Int, CallState>>)
}
