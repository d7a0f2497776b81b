/*
 * Shows a list of strings as simple dropdown rows and reports the tapped string through
 * onItemClick. List changes are diffed through StringDiffCallback.
 */
package app.diff2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.uicommon.databinding.ItemDropdownSimpleBinding

class DropdownAdapter(
    val onItemClick: (String) -> Unit
) : ListAdapter<String, DropdownAdapter.DropdownViewHolder>(StringDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropdownViewHolder {
        return DropdownViewHolder(
            itemBinding = ItemDropdownSimpleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: DropdownViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemBinding.textView.text = item
        // A new type 0 ModelClickListener is set on each bind and captures this row's string, so a
        // recycled row reports its new item rather than the old one.
        holder.itemView.setOnClickListener(ModelClickListener(this, item, 0))
    }

    inner class DropdownViewHolder(
        val itemBinding: ItemDropdownSimpleBinding
    ) : RecyclerView.ViewHolder(itemBinding.root)
}
