/*
 * Shows autocomplete suggestions in a RecyclerView, with each row marking whether it is a user or
 * a channel and greying the part of the name past the typed prefix. Each row view stores its name
 * in its tag. The adapter itself is the click listener for every row, so a click is sent back to
 * the constructor callback with that name.
 */
package chat.autocomplete

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.features.chat.databinding.ItemAutocompleteNameBinding
import com.norvivex.flex.novatek.R

class AutocompleteAdapter(
    private val onItemClick: (AutocompleteName) -> Unit
) : ListAdapter<AutocompleteNameUiModel, RecyclerView.ViewHolder>(AutocompleteNameUiModel.DIFF_CALLBACK), View.OnClickListener {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns AutocompleteViewHolder.
        val viewHolder = holder as AutocompleteViewHolder
        val item = getItem(position)
        val autocompleteName = item.autocompleteName
        val inputHighlightCount = item.inputHighlightCount
        // onClick reads this tag to find which name the row shows.
        viewHolder.itemView.tag = autocompleteName

        // Level 0 selects the user state of the icon drawable and level 1 the channel state.
        viewHolder.binding.imageViewSuggestionType.drawable.setLevel(
            when (autocompleteName) {
                is AutocompleteName.User -> 0
                is AutocompleteName.Channel -> 1
            }
        )

        val fullName = autocompleteName.fullName
        // Characters from inputHighlightCount to the end are greyed. For "Anna" with count 2, "na"
        // is grey, and count 0 greys the whole name. Count 4, or a negative count, falls outside
        // the indices and leaves plain text.
        viewHolder.binding.textViewSuggestion.text =
            if (inputHighlightCount in fullName.indices) {
                SpannableString(fullName).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ResourcesCompat.getColor(
                                viewHolder.itemView.resources,
                                R.color.gray_4,
                                null
                            )
                        ),
                        inputHighlightCount,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                fullName
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AutocompleteViewHolder(
            ItemAutocompleteNameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also { viewHolder ->
            viewHolder.itemView.setOnClickListener(this)
        }
    }

    /**
     * Views without an AutocompleteName tag are ignored.
     */
    override fun onClick(view: View?) {
        (view?.tag as? AutocompleteName)?.let { autocompleteName ->
            onItemClick.invoke(autocompleteName)
        }
    }
}
