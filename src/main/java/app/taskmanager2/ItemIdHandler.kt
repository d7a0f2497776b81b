package app.taskmanager2

internal class ItemIdHandler(
    private val adapter: NewTaskManagerAdapter
) : (Int) -> Any {
    /**
     * Records the cached parent of a known issue before fetching it again.
     */
    override fun invoke(id: Int): Any {
        if (adapter.mOrders.containsKey(id) && adapter.mOrders.get(id) != null) {
            adapter.pendingRemovals.put(id, adapter.mOrders.get(id)!!.parentIssueId)
        }

        // The fetch runs whether or not the issue was cached.
        return adapter.fetchIssueWhenReady(id)
    }
}
