/*
 * Row holder that keeps the inflated autocomplete row binding for the adapter to fill.
 */
package chat.autocomplete

import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.features.chat.databinding.ItemAutocompleteNameBinding

class AutocompleteViewHolder(val binding: ItemAutocompleteNameBinding) : RecyclerView.ViewHolder(binding.root)
