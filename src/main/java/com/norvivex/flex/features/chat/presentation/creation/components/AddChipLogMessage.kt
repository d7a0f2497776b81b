/*
 * Builds the addChip log text lazily, only when the logger invokes it.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

class AddChipLogMessage(
    private val type: ChipSearchInput.ChipType,
    private val name: String
) : Function0<String> {
    override fun invoke(): String {
        return "addChip: type=$type, name=$name"
    }
}
