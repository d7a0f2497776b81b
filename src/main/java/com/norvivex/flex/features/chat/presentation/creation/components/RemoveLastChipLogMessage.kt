/*
 * Builds lazily the log for a failed last-chip removal, showing the chip text next to the model
 * name it was compared with.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

class RemoveLastChipLogMessage(
    private val lastChipText: CharSequence,
    private val lastChipModel: ChipSearchInput.ChipModel
) : Function0<String> {
    override fun invoke(): String {
        return "removeLastChip failed: lastChipText '$lastChipText' != lastChipModel.text '${lastChipModel.name}'"
    }
}
