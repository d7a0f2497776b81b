/*
 * Keeps a row view from the generated binding and exposes its root, title and value views, which
 * MapPositionInfoAdapter fills when binding a row.
 */
package mapinfo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.MapPositionInfoItemBinding

class MapPositionInfoViewHolder(binding: MapPositionInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val root: View = binding.root
    val title: TextView = binding.title
    val value: TextView = binding.value
}
