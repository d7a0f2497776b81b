/*
 * Toggles the view model's selection for the given accordion item's id each time it is invoked
 * with an item.
 */
package app.chat.selection

import app.accordion.AccordionSelectorItem
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment

class UserToggleHandler(
    private val fragment: ChatCreationFragment
) : (AccordionSelectorItem) -> Unit {
    override fun invoke(item: AccordionSelectorItem) {
        fragment.viewModel.toggleGroup(item.id)
    }
}
