/*
 * Builds the search message only when invoked, embedding the query.
 */
package app.channels.ui

class SearchQueryLog(val query: String) : Function0<Any> {
    override fun invoke(): Any {
        return "onSearchQueryChanged: searchQuery=${query}"
    }
}
