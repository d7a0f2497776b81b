/*
 * Turns a chosen autocomplete entry into a chip. It logs the entry, builds the model, tries to add
 * it, clears the search text either way, and tells the listener only when the add succeeded.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

import app.analytics.AutoTagLogger
import chat.autocomplete.AddChipFromAutocompleteLog
import chat.autocomplete.AutocompleteName

class AutocompleteChipAdder(private val receiver: ChipSearchInput) : Function1<AutocompleteName, Unit> {
    override fun invoke(autocompleteName: AutocompleteName) {
        AutoTagLogger.verbose(AddChipFromAutocompleteLog(autocompleteName))
        val model = receiver.buildChipModel(autocompleteName)
        val added = receiver.tryAddChip(model.type, model.name)
        // Cleared even when tryAddChip returns false, so a rejected pick still empties the field.
        receiver.binding.editTextSearch.text.clear()
        if (added) {
            receiver.chipsChangedByUserListener?.onChipAdded(model.type, model.name)
        }
    }
}
