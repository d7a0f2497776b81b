package fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

/**
 * Impl. of [EventHook] with a single callback without arguments.
 *
 * @param Item [IItem]
 */
abstract class ViewHolderHook<Item : IItem<out RecyclerView.ViewHolder>> : EventHook<Item> {

    /**
     * Carries no view, position or item, so implementations must fetch any context they need
     * themselves.
     */
    abstract fun onEvent()

    /**
     * Final no-ops, so subclasses react only through onEvent.
     */
    final override fun onBind(holder: RecyclerView.ViewHolder) {}

    final override fun onUnbind(holder: RecyclerView.ViewHolder) {}
}
