/*
 * Builds the log text for a user multi-selection change, including its mode.
 */
package app.chat.selection

import selection.SelectionState

fun userMultiSelectionLog(mode: SelectionState) = "onUserMultiSelectionChanged: mode=$mode"
