/*
 * Produces a log message with the multiselect selection state, built only when invoked.
 */
package app.receivers.select

import selection.SelectionState

class MultiselectStateLogLambda(private val selectionState: SelectionState) : () -> String {
  override fun invoke(): String {
    return "onGroupMultiselectClick: selectionState=" + this.selectionState
  }
}
