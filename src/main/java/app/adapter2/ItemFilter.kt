package app.adapter2

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

class ItemFilter<Model, Item : IItem<out RecyclerView.ViewHolder>>(private val itemAdapter: ModelAdapter<Model, Item>) :
    Filter() {
    /**
     * we remember all original items so we can restore them if the filter is empty
     */
    private var originalItems: MutableList<Item>? = null

    override fun performFiltering(sequence: CharSequence?): FilterResults {
        val results = FilterResults()
        // nothing to restore and no query to apply
        if (originalItems == null && (sequence == null || sequence.isEmpty())) {
            return results
        }

        //notify extensions about the start of the filtering
        itemAdapter.a?.let { fastAdapter ->
            for (ext in fastAdapter.extensionsCache.values) {
                ext.i()
            }
        }

        // Reuses the snapshot on later queries so each one starts from the unfiltered list, not
        // the previous result.
        val values = originalItems ?: ArrayList(itemAdapter.getAdapterItems())
        if (originalItems == null) {
            originalItems = values
        }

        // if the query (sequence) is empty we set the values again
        if (sequence == null || sequence.isEmpty()) {
            results.values = values
            results.count = values.size

            // Clearing the snapshot after restoring means the next non-empty query takes a fresh
            // copy of the current items.
            originalItems = null
        } else {
            // A non-empty query currently returns the adapter's items unchanged, so count equals
            // the current item count.
            val itemList = itemAdapter.getAdapterItems()
            results.values = itemList
            results.count = itemList.size
        }
        return results
    }

    override fun publishResults(sequence: CharSequence?, results: FilterResults) {
        // Null values mean performFiltering returned early; nothing is published.
        if (results.values != null) {
            val figure = results.values
            val items = figure as List<Item>
            if (itemAdapter.notifyChanges) {
                itemAdapter.listener.checkIds(items)
            }
            //notify extensions about the end of the filtering
            itemAdapter.a?.let { fastAdapter ->
                for (ext in fastAdapter.extensionsCache.values) {
                    ext.a(items)
                }
            }
            // define the new items to be shown within the list
            val position = itemAdapter.a?.m0(itemAdapter.b) ?: 0
            itemAdapter.items.b(items, position)
        }
    }
}
