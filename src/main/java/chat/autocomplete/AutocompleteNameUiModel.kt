/*
 * Pairs a suggestion with the index where greying starts, and holds the diff callback the adapter
 * uses.
 */
package chat.autocomplete

import androidx.recyclerview.widget.DiffUtil

data class AutocompleteNameUiModel(val autocompleteName: AutocompleteName, val inputHighlightCount: Int) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AutocompleteNameUiModel>() {
            // Rows match only when the name and the highlight count are both equal; contents
            // compare the name alone.
            override fun areItemsTheSame(oldItem: AutocompleteNameUiModel, newItem: AutocompleteNameUiModel): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: AutocompleteNameUiModel, newItem: AutocompleteNameUiModel): Boolean {
                return oldItem.autocompleteName == newItem.autocompleteName
            }
        }
    }
}
