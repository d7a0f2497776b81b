/*
 * Builds the search-query log text, including the query, when invoked.
 */
package app.preset

internal class SearchQueryLogAction(private val query: String) : () -> Any {
    override fun invoke() = "onSearchQueryChanged: query=$query"
}
