package fastadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

/**
 * Impl. of [EventHook] for long click events
 *
 * @param Item [IItem]
 */
abstract class LongClickHook<Item : IItem<out RecyclerView.ViewHolder>> : EventHook<Item> {

    /**
     * Listen long click event
     *
     * @param v           associated view
     * @param position    adapter pos
     * @param fastAdapter [FastAdapter]
     * @param item        [IItem] responsible for view
     * @return `true` if consumed long click
     */
    abstract fun onLongClick(v: View,
                             position: Int,
                             fastAdapter: FastAdapter<Item>,
                             item: Item): Boolean

    /**
     * Final no-op, so subclasses handle long clicks only through onLongClick and keep no
     * per-holder state.
     */
    final override fun onBind(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Final no-op matching onBind; there is nothing to release.
     */
    final override fun onUnbind(holder: RecyclerView.ViewHolder) {
    }
}
