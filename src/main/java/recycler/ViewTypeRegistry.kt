package recycler

import com.mikepenz.fastadapter.IItem as ItemBinding
import com.mikepenz.fastadapter.IAdapterExtension as ViewHolderBinder
import androidx.recyclerview.widget.RecyclerView

/**
 * Shared, mutable and insertion-ordered map keyed by binder class; it has no synchronization.
 */
object ViewTypeRegistry {
    @JvmField
    val adaptersByType: LinkedHashMap<Class<out ViewHolderBinder<out ItemBinding<out RecyclerView.ViewHolder>>>, Any> =
        LinkedHashMap()
}
