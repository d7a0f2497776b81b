/*
 * Feeds a RecyclerView in two modes that share one row layout. By default it shows GroupModel rows
 * given to submitList and diffed by DiffCallback, and setItems switches it to FeatureMenuItem rows
 * until the next submitList. The nullable actions field holds the mode, and getItemCount and
 * onBindViewHolder check it before touching the group list. Tapping a group row calls onItemClick
 * with its id, and its more icon opens a dropdown built from actionsProvider that sends picks to
 * onActionClick and the popup to onPopupCreated.
 */
package app.channels.ui2

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.applySelectableBackground
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import app.context.FeatureMenuItem
import com.norvivex.flex.features.IAction
import com.norvivex.flex.features.tablet_ui.databinding.ItemListGroupBinding
import com.norvivex.flex.novatek.R

class GroupListAdapter constructor(val actionsProvider: (Int) -> List<IAction>, val onItemClick: (Int) -> Unit, val onActionClick: (IAction) -> Unit, val onPopupCreated: (PopupWindow) -> Unit) :
	ListAdapter<GroupModel, RecyclerView.ViewHolder>(DiffCallback) {

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int
	) {
		val viewHolder = holder as GroupViewHolder
		// In action mode positions index actions, not the submitted list, so the return keeps
		// getItem from running on a list that may be shorter.
		actions?.let {
			bindAction(viewHolder, it[position])
			return
		}
		val item = getItem(position)
		viewHolder.itemView.setOnClickListener(GroupClickListener(this, item))
		with(viewHolder.binding) {
			channelNameLabel.text = item.name
			onlineUsersCountLabel.text = item.onlineUserCount
			moreIcon.setOnClickListener(GroupPopupClickListener(this@GroupListAdapter, item))
			// Each optional view is shown or hidden explicitly because holders are recycled and an
			// earlier row may have left it in either state.
			if (item.crossServerChannel) {
				textViewCrossServerIcon.text = item.crossServerChannelAbbreviation
				textViewCrossServerIcon.show()
			} else {
				textViewCrossServerIcon.hide()
			}
			if (item.radioChannel) {
				imageViewBridge.setImageResource(if (item.radioActive) R.drawable.ic_bridge else R.drawable.ic_bridge_disabled)
				imageViewBridge.setColorFilter(
					PorterDuffColorFilter(
						holder.itemView.context.getColorCompat(
							if (item.radioActive) R.color.green_2 else R.color.gray_4
						), PorterDuff.Mode.SRC_IN
					)
				)
				imageViewBridge.show()
			} else {
				imageViewBridge.hide()
			}
			// The first matching case wins: a current emergency row gets red_2, an emergency row
			// red_1 and a current row gray_3.
			val background = when {
				item.current && item.emergency -> R.color.red_2
				item.emergency -> R.color.red_1
				item.current -> R.color.gray_3
				else -> R.color.transparent
			}
			cardView.setCardBackgroundColor(holder.itemView.context.getColorCompat(background))
			val listeningIcon = when {
				// Listening outranks muted, so a row that is both listening and muted shows
				// ic_channel_listen.
				item.listening -> R.drawable.ic_channel_listen
				item.muted -> R.drawable.ic_channel_disabled
				else -> R.drawable.ic_channel_inactive
			}
			this.imageViewListening.setImageResource(listeningIcon)
			// mutate keeps this tint from spreading to other rows that share the same drawable
			// state.
			this.listeningBackground.background.mutate().setTint(
				holder.itemView.context.getColorCompat(
					if (item.current) R.color.gray_2 else R.color.gray_3
				)
			)
			if (showChannelId) {
				textViewChannelId.text = item.serverSortIndex
				textViewChannelId.show()
			} else {
				textViewChannelId.hide()
			}

		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		return GroupViewHolder(
			ItemListGroupBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
			)
		)
	}

	internal inner class GroupViewHolder(internal val binding: ItemListGroupBinding) :
		RecyclerView.ViewHolder(binding.rootCardView) {
		init {
			// Runs once for each holder that is created, not on each bind.
			binding.constraintLayoutContainer.applySelectableBackground()
		}

	}

	/**
	 * Read only while binding, so a change shows on rows as they are next bound.
	 */
	var showChannelId: Boolean = false

	/** Menu actions shown as the rows instead of the groups (the call type popup); null shows the groups. */
	private var actions: List<FeatureMenuItem>? = null

	/**
	 * Shows these menu actions as the rows, each with its icon and title; a picked row runs
	 * onActionClick. The next submitList shows the groups again.
	 */
	fun setItems(items: List<FeatureMenuItem>) {
		actions = items
		// A full refresh, since both the count and the meaning of every row change.
		notifyDataSetChanged()
	}

	override fun submitList(list: List<GroupModel>?) {
		if (actions != null) {
			// Leaving action mode makes the count and binding use the group list again, and the
			// full refresh redraws rows that held actions.
			actions = null
			notifyDataSetChanged()
		}
		super.submitList(list)
	}

	/**
	 * With three actions set the count is 3, whatever the submitted group list holds.
	 */
	override fun getItemCount(): Int = actions?.size ?: super.getItemCount()

	/** An action row: the group row's name and listening icon show the action's title and icon. */
	private fun bindAction(holder: GroupViewHolder, action: FeatureMenuItem) = with(holder.binding) {
		holder.itemView.setOnClickListener { onActionClick(action) }
		channelNameLabel.setText(action.title)
		onlineUsersCountLabel.text = ""
		imageViewListening.setImageResource(action.icon)
		cardView.setCardBackgroundColor(holder.itemView.context.getColorCompat(R.color.transparent))
		// Group-only views are hidden so a reused holder shows no leftover group details.
		listOf(textViewCrossServerIcon, imageViewBridge, textViewChannelId, moreIcon).forEach { it.hide() }
	}

}
