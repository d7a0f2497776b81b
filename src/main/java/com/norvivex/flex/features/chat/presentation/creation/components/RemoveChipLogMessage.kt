/*
 * Builds the removeChip log text lazily, showing the chip's type and name.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

class RemoveChipLogMessage(
    private val type: ChipSearchInput.ChipType,
    private val name: String
) : Function0<String> {
    override fun invoke(): String {
        return "removeChip: type=$type, name=$name"
    }
}
