/*
 * Deferred task that fires the chip input's change callback, but only when built with shouldNotify
 * true.
 */
package chat.autocomplete

import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput

class ChangeNotifyRunnable(
    private val shouldNotify: Boolean,
    private val chipSearchInput: ChipSearchInput
) : Runnable {

    override fun run() {
        if (shouldNotify) {
            chipSearchInput.onChanged?.invoke()
        }
    }
}
