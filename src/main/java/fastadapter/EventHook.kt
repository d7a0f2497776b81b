package fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

/**
 * General interface for Views that support events
 *
 * @param Item [IItem]
 */
interface EventHook<Item : IItem<out RecyclerView.ViewHolder>> {
    /**
     * Called when a holder gets an item; onUnbind should release what this attaches.
     */
    fun onBind(holder: RecyclerView.ViewHolder)

    fun onUnbind(holder: RecyclerView.ViewHolder)
}
