/*
 * Supplies log message text that embeds the given search query when invoked.
 */
package app.receivers.select

class SearchQueryLog(private val query: String) : () -> String {
    override fun invoke(): String {
        return "onSearchQueryChanged: query=$query"
    }
}
