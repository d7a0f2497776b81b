package app.taskmanager2

internal class ItemIdHandler(
    private val adapter: NewTaskManagerAdapter
) : (Int) -> Any {
    /**
     * Records the cached revision of a known issue before fetching it again.
     */
    override fun invoke(id: Int): Any {
        if (adapter.issueCache.containsKey(id) && adapter.issueCache.get(id) != null) {
            adapter.pendingRemovals.put(id, adapter.issueCache.get(id)!!.revision)
        }

        // The fetch runs whether or not the issue was cached.
        return adapter.fetchIssueWhenReady(id)
    }
}
