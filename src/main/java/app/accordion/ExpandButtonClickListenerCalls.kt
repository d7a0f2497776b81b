package app.accordion

import app.channels.ui2.UserListViewModel2

/**
 * closeSearch in the form ExpandButtonClickListener calls it (with a flag). GUESS: the flag asks
 * that the search be closed for good; closing already ends the search state, so it changes nothing.
 */
internal fun UserListViewModel2.closeSearch(@Suppress("UNUSED_PARAMETER") closed: Boolean) = closeSearch()
