/*
 * Supplies the same fixed text label on every call.
 */
package app.channels.ui2

class SearchActionTag : () -> String {

    override operator fun invoke() = "initSearchView.onSearch"
}
