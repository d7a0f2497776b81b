/*
 * Builds a log message for a search query change. A null query is printed as null.
 */
package app.channels.ui2

class SearchQueryLogger(private val query: String?) : () -> String {

    override fun invoke(): String {
        return "onSearchQueryChanged: query=$query"
    }

}
