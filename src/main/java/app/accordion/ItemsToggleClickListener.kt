/*
 * Dispatches a click by kind. Kind 0 cycles an AccordionSelectorView's selection state and reports
 * it to its multi-select callback. Kind 1 hides a MessageListFragment's new-messages button and
 * scrolls its list to position 0. Any other kind flips a CheckBox.
 */
package app.accordion

import android.view.View
import android.widget.CheckBox
import app.messagelist.MessageListFragment
import selection.SelectionState
import app.ui.support.hide
import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView

class ItemsToggleClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val acc = target as AccordionSelectorView
                // With no multi-select callback set, the click changes nothing.
                acc.onMultiSelectClickListener?.let { callback ->
                    acc.selectionState = when (acc.selectionState) {
                        // A partial (SOME) selection clears to NONE rather than selecting
                        // everything.
                        SelectionState.ALL, SelectionState.SOME -> SelectionState.NONE
                        SelectionState.NONE -> SelectionState.ALL
                    }
                    // The checkbox is refreshed before the callback runs, and the callback
                    // receives the state just set; for example, SOME becomes NONE.
                    acc.updateSelectionCheckbox()
                    callback.invoke(acc.selectionState)
                }
            }
            1 -> {
                val msg = target as MessageListFragment
                val binding = msg.binding!!
                binding.buttonNewMessages.hide()
                binding.recyclerViewMessageListList.smoothScrollToPosition(0)
            }
            else -> {
                val checkbox = target as CheckBox
                checkbox.isChecked = !checkbox.isChecked
            }
        }
    }
}
