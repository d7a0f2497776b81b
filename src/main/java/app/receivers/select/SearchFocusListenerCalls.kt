package app.receivers.select

/** Names [SearchFocusListener] calls its fragment and view model by. */

/** The state's search flag ([UserListViewModel2.setLoading] sets searchViewActive). */
internal fun UserListViewModel2.setSearchActive(active: Boolean) = setLoading(active)

/** Focus left the search: the search decor follows the state. */
internal fun SelectMultipleReceiversFragment.onSearchFocusCleared() = updateSearchDecorVisibility()
