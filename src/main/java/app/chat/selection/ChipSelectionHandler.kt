package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import app.chat.group.GroupItem

class ChipSelectionHandler(private val fragment: ChatCreationFragment) : (GroupItem) -> Unit {
    /**
     * Toggles by id, so tapping the same item twice deselects it.
     */
    override fun invoke(item: GroupItem) { fragment.viewModel.toggleUser(item.id) }
}
