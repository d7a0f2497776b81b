/*
 * Lists CallTypeModel rows in the same row layout that ActionsAdapter uses, diffed by call type
 * through CallTypeDiffCallback. The adapter holds the onItemClick callback, which takes a
 * CallType. Each bound row gets a ModelClickListener that holds this adapter and the row's item.
 */
package app.callactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.context.CallType
import app.diff2.ModelClickListener
import com.norvivex.flex.legacy.databinding.ItemDropdownActionBinding

class CallTypeAdapter(
    internal val onItemClick: (CallType) -> Unit
) : ListAdapter<CallTypeModel, CallTypeAdapter.CallTypeViewHolder>(
    CallTypeDiffCallback
) {

    class CallTypeViewHolder(
        val binding: ItemDropdownActionBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallTypeViewHolder {
        val binding = ItemDropdownActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CallTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CallTypeViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.imageViewIcon.setImageResource(item.iconRes)
        holder.binding.titleText.setText(item.titleRes)
        // The listener is set again on each bind, so a reused row always refers to its current
        // item.
        holder.itemView.setOnClickListener(ModelClickListener(this, item, 1))
    }
}
