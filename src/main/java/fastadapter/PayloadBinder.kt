package fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.norvivex.flex.novatek.R

/**
 * Binds [IItem] with [RecyclerView.ViewHolder]
 */
class PayloadBinder<Item : IItem<out RecyclerView.ViewHolder>> {

    /**
     * Bind [IItem] and [RecyclerView.ViewHolder].
     *
     * @param holder   holder to bind
     * @param position Pos of items in rv
     * @param payloads payloads passed to the item
     */
    fun bindView(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // Holders whose view carries no adapter tag are skipped silently, as are positions with no
        // item.
        val fastAdapter = holder.itemView?.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<*>
            ?: return
        // Find the item at this position
        @Suppress("UNCHECKED_CAST")
        val item = fastAdapter.getItem(position) as IItem<RecyclerView.ViewHolder>? ?: return

        // Bind the item to the holder
        item.bindView(holder, payloads)
        (holder as? FastAdapter.ViewHolder<IItem<RecyclerView.ViewHolder>>)?.bindView(item, payloads)
        // Stored after binding so later lookups from the view find the item that is now shown.
        holder.itemView.setTag(R.id.fastadapter_item, item)
    }
}
