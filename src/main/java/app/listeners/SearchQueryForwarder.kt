package app.listeners

import app.analytics.AutoTagLogger

// Logs the search query and forwards it to the view model's search subject.
internal class SearchQueryForwarder(private val receiver: PinListViewModel) : (String) -> Unit {
    /**
     * The query is logged before it is pushed, so the log line precedes any resulting state
     * emission.
     */
    override fun invoke(query: String) {
        AutoTagLogger.verbose(SearchQueryMessage(query))
        receiver.searchQuery.onNext(query)
    }
}
