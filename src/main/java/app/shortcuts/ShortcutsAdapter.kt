/*
 * Shows selectable shortcut rows in a RecyclerView, each bound by position from the adapter's
 * shortcuts list. Binding sets the icon and label only for positive resource ids, mirrors
 * shortlisted into the row's selected state and attaches a listener that forwards taps to
 * onShortcutClick. The adapter only reads the list, so callers fill it and notify changes, for
 * example with ShortcutDiffCallback.
 */
package app.shortcuts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.ui.SelectorShortcutUiEntity
import com.norvivex.flex.legacy.databinding.ElementShortcutsSelectorItemBinding

class ShortcutsAdapter(val onShortcutClick: (SelectorShortcutUiEntity) -> Unit) :
    RecyclerView.Adapter<ShortcutsAdapter.ShortcutViewHolder>() {

    /**
     * Read by position when binding and for the item count; every change needs a matching notify
     * call.
     */
    val shortcuts: ArrayList<SelectorShortcutUiEntity> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding =
            ElementShortcutsSelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortcutViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val shortcut: SelectorShortcutUiEntity = shortcuts[position]

        // With an iconRes of 0 or less the setter is skipped, so the view keeps whatever image it
        // already shows.
        holder.binding.selectorIcon.takeIf { shortcut.iconRes > 0 }?.setImageResource(shortcut.iconRes)
        holder.binding.selectorLabel.text =
            if (shortcut.titleRes > 0) holder.root.context?.getString(shortcut.titleRes)
            else ""
        holder.root.isSelected = shortcut.shortlisted

        // A new listener per bind captures the current holder and shortcut.
        holder.root.setOnClickListener(ShortcutClickListener(holder, shortcut, this))
    }

    override fun getItemCount(): Int {
        return shortcuts.size
    }

    inner class ShortcutViewHolder(
        val binding: ElementShortcutsSelectorItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
    }

    class ShortcutDiffCallback(
        val oldList: List<SelectorShortcutUiEntity>,
        val newList: List<SelectorShortcutUiEntity>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Counting every pair as the same item makes DiffUtil pair rows in order, so differing
         * contents appear as change updates rather than moves.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

        /**
         * Relies on the entity's equals to decide whether a row needs rebinding.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
