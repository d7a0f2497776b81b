package mapinfo

import adapter.ElementAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.features.map.dialogs.mapinfo.PositionInfoItem
import com.norvivex.flex.legacy.databinding.MapPositionInfoItemBinding

/**
 * Adapter for the position info list; every element is expected to be a PositionInfoItem.
 */
class MapPositionInfoAdapter : ElementAdapter() {

    // Inflates the item layout and wraps it in a holder
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapPositionInfoViewHolder(MapPositionInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Shows the title and value of the item at the given position
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException if another element type is added to this adapter.
        val element = elementAt(position) as PositionInfoItem

        // Title
        (holder as MapPositionInfoViewHolder).title.text = element.title

        // Value
        holder.value.text = element.value
    }

}
