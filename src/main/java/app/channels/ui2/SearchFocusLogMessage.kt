/*
 * Supplies the search view focus log text, which ends with the focused flag.
 */
package app.channels.ui2

class SearchFocusLogMessage(val focused: Boolean): () -> String {
    override fun invoke(): String = StringBuilder("initSearchView.onFocus: ").append(focused).toString()
}
