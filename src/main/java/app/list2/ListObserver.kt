package app.list2

/**
 * Each callback receives the affected entries as pairs of an id (a user's or a channel's) and its
 * call state.
 */
interface ListObserver {
    fun updateUsersListening(items: List<Pair<Int, CallState>>)
    fun updateChannelsListening(items: List<Pair<Int, CallState>>)
    fun setUsersListening(items: List<Pair<Int, CallState>>)
    fun setChannelsListening(items: List<Pair<Int, CallState>>)
    fun setAllChannelsListening(items: List<Pair<Int, CallState>>)
}
