/*
 * Shows ItcsModel rows in a RecyclerView and sends row events out through the four callbacks given
 * at construction. Each bind fills the labels from the item and sets fresh click listeners on the
 * row and its more icon. It also switches between a checkbox and the more icon according to
 * selectionMode. PopupClickListener reads itemsProvider, onActionSelected and onMoreMenuShown back
 * from this adapter when the icon is tapped.
 */
package app.channels.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.context.FeatureMenuItem
import app.ui.support.applySelectableBackground
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.features.tablet_ui.databinding.ItemListItcsBinding
import com.norvivex.flex.novatek.R

class SideListAdapter(
    val itemsProvider: (id: Int) -> List<FeatureMenuItem>,
    val onPositionSelected: (position: Int) -> Unit,
    val onActionSelected: (action: FeatureMenuItem) -> Unit,
    val onMoreMenuShown: (popupWindow: PopupWindow) -> Unit
) : ListAdapter<ItcsModel, RecyclerView.ViewHolder>(ItcsDiffCallback) {

    /**
     * This is read only during binding, so after changing it the caller must rebind the visible
     * rows for them to update.
     */
    var selectionMode = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds ItemViewHolder. Any other holder
        // type would throw a ClassCastException.
        val itemViewHolder = holder as ItemViewHolder
        val item = getItem(position)

        // Listeners are set again on every bind, so a recycled view never acts on the item it
        // showed before. The row click passes the item's id, not the adapter position.
        itemViewHolder.itemView.setOnClickListener {
            onPositionSelected(item.id)
        }
        itemViewHolder.binding.usernameLabel.text = item.name

        // Each of these labels uses a format string resource with one item field as its only
        // argument.
        itemViewHolder.binding.itcsVehicleLabel.text = itemViewHolder.itemView.resources.getString(
            R.string.sidebar_itcs_vehicle, item.vehicleNumber
        )
        itemViewHolder.binding.itcsRouteLabel.text = itemViewHolder.itemView.resources.getString(
            R.string.sidebar_itcs_route, item.route
        )
        itemViewHolder.binding.itcsRunLabel.text = itemViewHolder.itemView.resources.getString(
            R.string.sidebar_itcs_run, item.run
        )
        itemViewHolder.binding.itcsBlockLabel.text = itemViewHolder.itemView.resources.getString(
            R.string.sidebar_itcs_block, item.block
        )

        itemViewHolder.binding.moreIcon.setOnClickListener(PopupClickListener(this, item))

        // Both branches set both views, so a recycled row never keeps the visibility from the
        // other mode.
        if (selectionMode) {
            itemViewHolder.binding.selectedCheckBox.isActivated = item.selected
            itemViewHolder.binding.selectedCheckBox.isChecked = item.selected
            itemViewHolder.binding.selectedCheckBox.show()
            itemViewHolder.binding.moreIcon.hide()
        } else {
            itemViewHolder.binding.selectedCheckBox.hide()
            itemViewHolder.binding.moreIcon.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            ItemListItcsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class ItemViewHolder(val binding: ItemListItcsBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        init {
            // This runs once per holder at creation, not on each bind, because it does not depend
            // on the item.
            binding.containerLayout.applySelectableBackground()
        }

        companion object {
            internal const val DEFAULT_FLAG = 0
        }
    }

}
