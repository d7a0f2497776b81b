package ui

/**
 * The selection state of a category (none, some or all of its items), under the name the route
 * receivers screen's category handler uses.
 */
typealias MultiSelectionState = selection.SelectionState
