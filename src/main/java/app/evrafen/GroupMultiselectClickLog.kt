/*
 * Supplies a log line with the group multiselect state when invoked.
 */
package app.evrafen

import selection.SelectionState

class GroupMultiselectClickLog(private val state: SelectionState) : () -> String {
    override fun invoke() = "onGroupMultiselectClick: state=$state"
}
