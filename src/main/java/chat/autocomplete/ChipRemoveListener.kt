/*
 * Click handler for one chip's remove action, which drops its model and its view together.
 */
package chat.autocomplete

import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput

class ChipRemoveListener(
    private val chipSearchInput: ChipSearchInput,
    private val model: ChipSearchInput.ChipModel,
    private val container: FlexboxLayout,
    private val chip: Chip
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The model list, the view, the chip listener and the change callback are updated in that
        // order, so chips and the container stay in step.
        chipSearchInput.chips.remove(model)
        container.removeView(chip)
        chipSearchInput.chipListener?.onChipRemoved(model.key, model.text)
        chipSearchInput.onChanged?.invoke()
    }
}
