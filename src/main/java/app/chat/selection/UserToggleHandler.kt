package app.chat.selection

import app.chat.group.GroupItem
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment

class UserToggleHandler(
    private val fragment: ChatCreationFragment
) : (GroupItem) -> Unit {
    override fun invoke(p1: GroupItem) {
        // Toggles by id, so selection state lives in the view model.
        fragment.viewModel.toggleGroup(p1.id)
    }
}
