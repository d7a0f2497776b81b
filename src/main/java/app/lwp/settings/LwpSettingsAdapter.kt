package app.lwp.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.solvenia.ItemListBuilder
import app.solvenia.ItemSource
import app.solvenia.ItemValue
import app.solvenia.NullItemSource
import com.norvivex.flex.novatek.R

/**
 * The lone-worker settings list (LwpSettingsFragment): one row per entry of [items] -
 * the leading [NullItemSource] as an empty header (item_lwp_header), each [ItemListBuilder] group
 * as a card (item_lwp_settings: its header's title and text, and one item_lwp_settings_sub row per
 * setting). A row whose state is DISABLED / NOT_ACTIVE / INACTIVE is shown disabled.
 * Rebuilt: no source of the tree has the original adapter; the layouts and LwpSettingsItems
 * are its only traces. [refresh] redraws after [items] is replaced.
 */
class LwpSettingsAdapter : RecyclerView.Adapter<LwpSettingsAdapter.Holder>() {

    var items: LwpSettingsItems? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun refresh() = notifyDataSetChanged()

    private fun entries(): List<ItemSource> = items?.allItems ?: emptyList()

    override fun getItemCount(): Int = entries().size

    override fun getItemViewType(position: Int): Int = if (entries()[position] is ItemListBuilder) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 1) R.layout.item_lwp_settings else R.layout.item_lwp_header
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = entries()[position] as? ItemListBuilder ?: return
        val view = holder.itemView
        bindValue(view, group.header)
        val container = view.findViewById<ViewGroup>(R.id.item_lwp_settings_sub_container) ?: return
        container.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        for (value in group.items) {
            val row = inflater.inflate(R.layout.item_lwp_settings_sub, container, false)
            bindValue(row, value)
            container.addView(row)
        }
    }

    private fun bindValue(view: View, value: ItemValue) {
        view.findViewById<TextView>(R.id.item_lwp_settings_title)?.setText(value.title)
        view.findViewById<TextView>(R.id.item_lwp_settings_value)?.text = value.text ?: ""
        view.isEnabled = when (value.state) {
            ItemSource.ItemState.DISABLED, ItemSource.ItemState.NOT_ACTIVE, ItemSource.ItemState.INACTIVE -> false
            else -> true
        }
        view.alpha = if (view.isEnabled) 1f else 0.5f
    }
}
