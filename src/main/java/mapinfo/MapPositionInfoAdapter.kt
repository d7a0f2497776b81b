package mapinfo

import app.ui.sorted.ElementAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.features.map.dialogs.mapinfo.MapPositionInfoItem
import com.norvivex.flex.legacy.databinding.MapPositionInfoItemBinding

/**
 * Adapter for the position info list: one row a MapPositionInfoItem, in info type order.
 */
class MapPositionInfoAdapter : ElementAdapter<MapPositionInfoItem, RecyclerView.ViewHolder>() {

    // Inflates the item layout and wraps it in a holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapPositionInfoViewHolder(MapPositionInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Shows the title and value of the item at the given position
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elementAt(position)

        // Title
        (holder as MapPositionInfoViewHolder).title.text = element.title

        // Value
        holder.value.text = element.value
    }

}
