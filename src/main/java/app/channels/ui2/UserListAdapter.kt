/*
 * RecyclerView adapter for user rows, diffed by UserModelDiffCallback. Each row shows the name and
 * a description label colored by online status, and is wired to callbacks supplied by the owner. A
 * row tap sends the user id to onPositionAction. The more button opens a popup of itemsProvider's
 * menu items, whose choices go to onUserClick, and reports that popup through onMenuShown. The map
 * icon sends the id to onPositionSelected. showCheckbox and showUserId switch extra views on, but
 * setting them does not rebind, so visible rows change only when next bound.
 */
package app.channels.ui2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.context.FeatureMenuItem
import app.ui.support.applySelectableBackground
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.features.tablet_ui.databinding.ItemListUserBinding
import com.norvivex.flex.novatek.R

/**
 * Every callback takes a user id except onUserClick, which gets a chosen menu item. The id-taking
 * onUserClick overload below forwards to onPositionAction instead.
 */
class UserListAdapter(
    val itemsProvider: (id: Int) -> List<FeatureMenuItem>,
    private val onPositionAction: (id: Int) -> Unit,
    val onUserClick: (item: FeatureMenuItem) -> Unit,
    val onPositionSelected: (id: Int) -> Unit,
    val onMenuShown: (popupWindow: PopupWindow) -> Unit
) : ListAdapter<UserModel, RecyclerView.ViewHolder>(UserModelDiffCallback) {

    /** A row click for the user [id] from outside the adapter (the receivers list): [onPositionAction]. */
    fun onUserClick(id: Int) = onPositionAction(id)

    var showCheckbox = false

    var showUserId = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(
            ItemListUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Listeners are set again on every bind, so a recycled holder always calls back with the id of
     * the item currently bound to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates UserViewHolder.
        val itemViewHolder = holder as UserViewHolder

        val item: UserModel = getItem(position)

        with (itemViewHolder) {
            itemView.setOnClickListener {
                onPositionAction(item.id)
            }

            binding.usernameLabel.text = item.name

            binding.userGroupLabel.text = item.description

            // Online users get green_1 and offline users gray_4, applied to the description label.
            val statusColor = getColorCompat(
                itemView.context, if (item.online) R.color.green_1 else R.color.gray_4
            )
            binding.userGroupLabel.setTextColor(statusColor)


            binding.imageViewMore.setOnClickListener {
                val popupWindow = itemsProvider.invoke(item.id).createListWindow(it, onUserClick)
                popupWindow.showAsDropDown(it, 0, 0, Gravity.START)
                onMenuShown(popupWindow)
            }

            // The click listener is set only for users that have a map position.
            if (item.hasMapPosition) {
                binding.imageViewMapPosition.setOnClickListener {
                    onPositionSelected(item.id)
                }
                binding.imageViewMapPosition.show()
            } else {
                binding.imageViewMapPosition.hide()
            }

            // When showUserId is on, the label shows serverSortIndex.
            if (showUserId) {
                binding.textViewUserId.text = item.serverSortIndex
                binding.textViewUserId.show()
            } else {
                binding.textViewUserId.hide()
            }

            // Checkbox mode replaces the more button, so no row menu can be opened while
            // selecting. Both isActivated and isChecked mirror item.selected.
            if (showCheckbox) {
                binding.checkboxSelected.isActivated = item.selected
                binding.checkboxSelected.isChecked = item.selected
                binding.checkboxSelected.show()
                binding.imageViewMore.hide()
            } else {
                binding.checkboxSelected.hide()
                binding.imageViewMore.show()
            }
        }
    }

    private inner class UserViewHolder(
        val binding: ItemListUserBinding
    ) : RecyclerView.ViewHolder(binding.rootCardView) {

        /**
         * Applied once per holder when it is created, not on each bind.
         */
        init {
            binding.constraintLayoutContainer.applySelectableBackground()
        }
    }

    private companion object {

        private const val VIEW_TYPE = 0
    }
}
