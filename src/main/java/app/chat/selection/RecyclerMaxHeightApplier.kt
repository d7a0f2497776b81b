/*
 * Works out how much vertical space the users list may take and passes it to the accordion
 * selector.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import app.codec.DimensionConverter

class RecyclerMaxHeightApplier(private val fragment: ChatCreationFragment) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        // Without a binding, nothing is measured or applied.
        val binding = fragment.binding ?: return
        val screenHeight = binding.root.height - binding.toolbar.height
        val searchInputHeight = binding.chipSearchInput.height
        // Two 48dp margins
        val margins = DimensionConverter.dpToPx(48.0f).toInt() * 2
        // For example, root 2000 px, toolbar 150, search input 200 and 2.75 px per dp give 1850 -
        // 200 - 132 * 2 = 1386.
        val recyclerMaxHeight = screenHeight - searchInputHeight - margins

        fragment.binding!!.accordionSelectorUsers.setRecyclerMaxHeight(recyclerMaxHeight)
    }
}
