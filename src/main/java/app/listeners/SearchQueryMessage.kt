/*
 * Builds a log text with the changed search query appended.
 */
package app.listeners

class SearchQueryMessage(private val query: String) : () -> String {
    override fun invoke(): String {
        val sb = StringBuilder()
        sb.append("onSearchQueryChanged=")
        sb.append(query)
        return sb.toString()
    }
}
