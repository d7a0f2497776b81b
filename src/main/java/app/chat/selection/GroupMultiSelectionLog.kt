/*
 * Builds the log text for a group multi-selection change, including its mode.
 */
package app.chat.selection

import selection.SelectionState

fun groupMultiSelectionLog(mode: SelectionState) = "onGroupMultiSelectionChanged: mode=$mode"
