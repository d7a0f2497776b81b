package fastadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

/**
 * Impl. of [EventHook], called when item is clicked
 *
 * @param Item [IItem]
 */
abstract class ClickHook<Item : IItem<out RecyclerView.ViewHolder>> : EventHook<Item> {

    /**
     * Notify user of click event
     *
     * @param v Associated view
     * @param position Adapter pos
     * @param fastAdapter [FastAdapter]
     * @param item [IItem] responsible for view
     */
    abstract fun onClick(v: View, position: Int, fastAdapter: FastAdapter<Item>, item: Item)

    /**
     * Final no-ops, so subclasses react only through onClick and cannot attach per-holder state
     * here.
     */
    final override fun onBind(holder: RecyclerView.ViewHolder) {}

    final override fun onUnbind(holder: RecyclerView.ViewHolder) {}
}
