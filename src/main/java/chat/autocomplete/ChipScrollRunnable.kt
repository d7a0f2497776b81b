/*
 * Posted task that smoothly scrolls the chip area down by twice the given chip's height, for
 * example 96 px for a 48 px chip.
 */
package chat.autocomplete

import com.google.android.material.chip.Chip
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput

class ChipScrollRunnable(
    private val chipSearchInput: ChipSearchInput,
    private val chip: Chip
) : Runnable {

    override fun run() {
        chipSearchInput.binding.chipScrollView.smoothScrollBy(0, chip.height * 2)
    }
}
