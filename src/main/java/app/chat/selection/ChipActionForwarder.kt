/*
 * Bridges chip input events to the fragment, sending both additions and removals to the same
 * handleChipEvent call with the chip type and full name.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import com.norvivex.flex.features.chat.presentation.creation.components.ChipListener
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput

class ChipActionForwarder(private val fragment: ChatCreationFragment) : ChipListener {
    override fun onChipAdded(chipType: ChipSearchInput.ChipType, fullName: String) =
        fragment.handleChipEvent(chipType, fullName)
    /**
     * A removal is forwarded exactly like an addition, so the kind of event is not passed on.
     */
    override fun onChipRemoved(chipType: ChipSearchInput.ChipType, fullName: String) =
        fragment.handleChipEvent(chipType, fullName)
}
