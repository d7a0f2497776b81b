package app.channels.ui2

import unnamed.LogBuilder

/**
 * Builds the focus log text only when the logger asks for it.
 */
class SearchFocusLogMessage(val focused: Boolean): () -> String {
    override fun invoke(): String = LogBuilder.of("initSearchView.onFocus: ").append(focused).toString()
}
