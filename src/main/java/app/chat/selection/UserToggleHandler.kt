package app.chat.selection

import app.accordion.AccordionSelectorItem
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment

class UserToggleHandler(
    private val fragment: ChatCreationFragment
) : (AccordionSelectorItem) -> Unit {
    override fun invoke(p1: AccordionSelectorItem) {
        // Toggles by id, so selection state lives in the view model.
        fragment.viewModel.toggleGroup(p1.id)
    }
}
