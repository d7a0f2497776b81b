/*
 * Logs a verbose SearchQueryLogger message for each query, then pushes the text into the view
 * model's searchSubject, where init debounces it.
 */
package app.channels.ui2

import app.analytics.AutoTagLogger

internal class SearchQueryChangedRef(
    private val viewModel: UserListViewModel2
) : (String) -> Unit {

    override operator fun invoke(query: String) {
        AutoTagLogger.verbose(SearchQueryLogger(query))
        viewModel.searchSubject.onNext(query)
    }
}
