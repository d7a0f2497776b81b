/*
 * Builds a log line from the selection state's string form when invoked.
 */
package app.receivers.select

import selection.SelectionState

class SelectionStateMessage(val selectionState: SelectionState) :
    Function0<String> {

    override fun invoke(): kotlin.String = buildString {
        append("selectionState: selectionState=")
    .append(selectionState)
    }
}
