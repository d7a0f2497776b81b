/*
 * Builds the addChipView log text lazily from the chip model.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

class AddChipViewLogMessage(private val model: ChipSearchInput.ChipModel) : Function0<String> {
    override fun invoke(): String {
        return "addChipView: model=$model"
    }
}
