/*
 * Handles backspace on an empty chip search field by removing the last chip from both the chips
 * list and the flexbox. It then tells the chip listener and runs the change callback.
 */
package chat.autocomplete

import android.view.KeyEvent
import android.view.View
import app.analytics.AutoTagLogger
import com.google.android.material.chip.Chip
import com.norvivex.flex.features.chat.presentation.creation.components.RemoveLastChipLogMessage
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput
import kotlin.jvm.internal.Ref

class ChipKeyListener(
    private val previousInputLength: Ref.IntRef,
    private val chipSearchInput: ChipSearchInput
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // previousInputLength is shared with the caller. Removal happens only when that length was
        // zero and the key event is a key-down delete.
        val condition = previousInputLength.element == 0
            && (keyCode == KeyEvent.KEYCODE_DEL)
            && event?.action == KeyEvent.ACTION_DOWN
        if (condition) {
            with(chipSearchInput) {
                AutoTagLogger.verbose(RemoveLastChipLog)
                val layout = binding.flexboxContainer
                val childCount = layout.childCount
                // The chip is taken as the second-to-last child, so with 4 children index 2 is
                // checked. With 2 or fewer children, nothing is removed.
                if (childCount > 2) {
                    val chipView = layout.getChildAt(childCount - 2)
                    val chip = (chipView as? Chip)?.text

                    val chipData = chips.last()
                    // If the view's text differs from the last model, a warning is logged and
                    // neither the list nor the view changes.
                    if (chip != chipData.text) {
                        AutoTagLogger.warn(RemoveLastChipLogMessage(chip ?: "", chipData))
                        return@with
                    }
                    chips.remove(chipData)

                    layout.removeView(chipView)
                    chipListener?.onChipRemoved(chipData.key, chipData.text)

                    onChanged?.invoke()
                }
            }
        }
        // Backspace on an empty field is consumed even when no chip was removed.
        return condition
    }
}
