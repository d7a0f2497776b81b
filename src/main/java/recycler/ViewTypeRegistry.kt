package recycler

import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IAdapterExtension
import androidx.recyclerview.widget.RecyclerView

/**
 * Process-wide map keyed by adapter extension class; it iterates in insertion order and has no
 * synchronization.
 */
object ViewTypeRegistry {
    @JvmField
    val adaptersByType: LinkedHashMap<Class<out IAdapterExtension<out IItem<out RecyclerView.ViewHolder>>>, Any> =
        LinkedHashMap()
}
