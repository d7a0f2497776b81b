package ui

/**
 * The action bar's selection callback of the lone-worker message list (LwpListFragment builds it
 * with kind 3): [app.covert.ui.DispatchingCallback], whose onClosed serves that list.
 */
typealias FragmentActionHelper = app.covert.ui.DispatchingCallback
