/*
 * Callbacks fired as chips are added or removed, each given the chip's type and name.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

interface ChipListener {
    fun onChipAdded(type: ChipSearchInput.ChipType, name: String)
    fun onChipRemoved(type: ChipSearchInput.ChipType, name: String)
}
