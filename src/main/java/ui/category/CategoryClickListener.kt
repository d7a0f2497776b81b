/*
 * Forwards clicks by type: 0 sends a header's expand tap to CategoryAdapter.categoryClickCallback,
 * anything else goes to VideoStreamsEventAdapter.onItemClick. Callers must pair owner and category
 * with type, or the casts throw.
 */
package ui.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import features.videostreams.capture.VideoStreamsEventAdapter
import app.streams.event.VideoStreamsEventData

class CategoryClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val category: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (owner as CategoryAdapter).categoryClickCallback(category as ListCategory)
            else -> (owner as VideoStreamsEventAdapter).onItemClick(category as VideoStreamsEventData)
        }
    }
}
