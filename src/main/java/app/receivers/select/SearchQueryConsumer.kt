/*
 * Logs each search query and pushes it into the view model's search query subject. Empty and
 * repeated queries are forwarded as well.
 */
package app.receivers.select

import app.analytics.verbose

class SearchQueryConsumer(private val fragment: SelectMultipleReceiversFragment) :
	Function1<String, Unit> {

	override fun invoke(query: String) {
		with(fragment.viewModel) {
            verbose(SearchQueryLog(query))
            searchQuerySubject.onNext(query)
        }
	}
}
