/*
 * Keeps one inflated sub-feature row binding together with the adapter's colour function, so
 * binding can tint the status icon from the holder alone.
 */
package app.status4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusSubfeatureBinding

class SubfeatureViewHolder(
        val binding: ItemFeatureStatusSubfeatureBinding,
        val getStatusColor: (Boolean) -> Int
) : RecyclerView.ViewHolder(binding.root) {
    val root: View = binding.root
}
