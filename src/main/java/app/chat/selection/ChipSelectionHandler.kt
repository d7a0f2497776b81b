/*
 * Turns a picked accordion item into a view-model toggle keyed only by the item's id.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import app.accordion.AccordionSelectorItem

class ChipSelectionHandler(private val fragment: ChatCreationFragment) : (AccordionSelectorItem) -> Unit {
    override fun invoke(item: AccordionSelectorItem) { fragment.viewModel.toggleUser(item.id) }
}
