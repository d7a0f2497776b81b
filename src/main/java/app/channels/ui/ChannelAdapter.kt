/*
 * Binds PingTask rows into a RecyclerView list and styles each row from per-item state and from
 * three adapter-wide display settings. Submitted lists are diffed by ChannelDiff, and
 * onBindViewHolder sets the row's text, colors, background drawable level and icon level. Clicks
 * and long clicks are forwarded as the item id to the constructor callbacks through
 * ChannelClickListener and ChannelLongClickListener. A change to fontSize, showChannelIds or
 * selectedChannelId only shows on screen after refresh() rebinds every row.
 */
package app.channels.ui

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.colors.ColorParser
import app.context.ViewGroupAdapter
import settings.Settings.FontSize
import app.swipe.ItemCountSource
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.setVisibleState
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ChannelItemBinding
import com.norvivex.flex.novatek.R

class ChannelAdapter(
    resources: Resources,
    val onChannelClick: (Int) -> Unit,
    val onChannelLongClick: (Int) -> Unit) : ListAdapter<PingTask, RecyclerView.ViewHolder>(ChannelDiff.DIFF_CALLBACK) {

    /**
     * Read once, in pixels; the font-size multiplier is applied at each bind instead.
     */
    private val textSize = resources.getDimension(R.dimen.text_size_grop_main)

    var fontSize = FontSize.NORMAL
    var showChannelIds = false
    /**
     * Compared with each item's id at bind time to set the row's selected state, so -1 selects
     * nothing unless an item has that id.
     */
    var selectedChannelId = -1

    /** Rebinds every row, after one of the display settings above changed. */
    fun refresh() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ChannelViewHolder
        val item = getItem(position)
        // Stored so the holder can report it through getItemCount.
        holder.channelId = item.id

        val binding = holder.binding

        // New listeners are made on every bind so that they capture the item now shown; a reused
        // holder would otherwise report the previous item's id.
        holder.itemView.setOnLongClickListener(ChannelLongClickListener(this, item))
        holder.itemView.setOnClickListener(ChannelClickListener(this, item))

        // The base dimension is in pixels and is scaled by the font size, e.g. LARGE gives 1.2 ×
        // textSize.
        binding.channelName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize * when (fontSize) {
                FontSize.NORMAL -> 1.0f
                FontSize.LARGE -> 1.2f
                FontSize.EXTRA_LARGE -> 1.5f
                FontSize.EXTREME -> 2.0f
            }
        )

        // The tag adapter is created lazily on the first bind of this holder and is reused
        // afterwards.
        holder.tagView.bind(item.channel)

        holder.itemView.isSelected = selectedChannelId == item.id
        binding.channelName.text = item.name

        if (showChannelIds) {
            binding.tvChannelId.text = item.number
            binding.tvChannelId.show()
        } else {
            binding.tvChannelId.hide()
        }

        binding.usersCount.text = item.usersText

        val muteState = item.muteState
        // The icon level is a bit mask: MUTED gives 4 and LISTENING gives 2; an OTHER row that is
        // not muted adds 1, so LISTENING on OTHER gives 3 and NONE on OTHER gives 1.
        var settingIconValue = if (muteState == PingTask.MuteState.MUTED) TASK_ICON_DISABLED else 0
        if (muteState == PingTask.MuteState.LISTENING) settingIconValue = settingIconValue or TASK_ICON_LISTENING

        val taskItem = item.taskItem
        if (taskItem == PingTask.TaskItem.OTHER && muteState != PingTask.MuteState.MUTED) settingIconValue = settingIconValue or TASK_ICON_ACTIVE
        // Only the levels 0 to 4 can result here, and the button's drawable picks its image by
        // this level.
        binding.settingButton.imageLevel = settingIconValue

        // Every branch sets maxLines, the background level and all text colors, so a recycled row
        // keeps nothing from its previous item; only OTHER rows cap the name at two lines.
        when (taskItem) {
            PingTask.TaskItem.OTHER -> {
                binding.channelName.maxLines = 2
                holder.itemView.background.level = BG_LEVEL_OTHER
                val textColors = ContextCompat.getColorStateList(holder.itemView.context, R.color.text_2_main)
                binding.channelName.setTextColor(textColors)
                binding.usersCount.setTextColor(textColors)
                binding.crossServerIcon.setTextColor(textColors)
                binding.tvChannelId.setTextColor(holder.itemView.context.getColorCompat(R.color.green_6))
            }
            PingTask.TaskItem.CURRENT -> {
                binding.channelName.maxLines = Integer.MAX_VALUE
                holder.itemView.background.level = BG_LEVEL_CURRENT
                val textColors = ContextCompat.getColorStateList(holder.itemView.context, R.color.text_1_main)
                binding.channelName.setTextColor(textColors)
                binding.usersCount.setTextColor(textColors)
                binding.crossServerIcon.setTextColor(textColors)
                binding.tvChannelId.setTextColor(holder.itemView.context.getColorCompat(R.color.green_1))
            }
            PingTask.TaskItem.CURRENT_ACTIVE -> {
                binding.channelName.maxLines = Integer.MAX_VALUE
                holder.itemView.background.level = BG_LEVEL_CURRENT_ACTIVE
                val textColors = ContextCompat.getColorStateList(holder.itemView.context, R.color.text_1_main)
                binding.channelName.setTextColor(textColors)
                binding.usersCount.setTextColor(textColors)
                binding.crossServerIcon.setTextColor(textColors)
                binding.tvChannelId.setTextColor(holder.itemView.context.getColorCompat(R.color.green_1))
            }
        }

        // This runs after the task branch, so a private channel always gets background level 3,
        // whatever its task state.
        if (item.isPrivate) holder.itemView.background.level = BG_LEVEL_PRIVATE

        val status = item.status
        // The Empty status hides the view, and both other cases show it again, because a recycled
        // row may have been hidden.
        when (status) {
            is PingTask.ChannelStatus.Text -> {
                binding.crossServerIcon.text = status.text
                binding.crossServerIcon.show()
            }
            is PingTask.ChannelStatus.Count -> {
                binding.crossServerIcon.setText(status.count)
                binding.crossServerIcon.show()
            }
            PingTask.ChannelStatus.Empty -> binding.crossServerIcon.hide()
        }

        val isCurrent = taskItem != PingTask.TaskItem.OTHER
        val isBridged = item.isBridged
        val isBridgeOn = item.isBridgeOn
        binding.bridgeIcon.setImageResource(if (isBridgeOn) R.drawable.ic_bridge else R.drawable.ic_bridge_disabled)
        if (isBridged) {
            // The color depends on current and bridge state; for example, a bridged channel that
            // is on but not current gets green_3.
            val colorId = when {
                isCurrent && isBridgeOn -> R.color.green_2
                isCurrent -> R.color.gray_4
                isBridgeOn -> R.color.green_3
                else -> R.color.gray_5
            }
            // SRC_IN keeps the icon's shape and alpha and replaces its color with the chosen one.
            binding.bridgeIcon.colorFilter = PorterDuffColorFilter(
                holder.itemView.context.getColorCompat(colorId),
                PorterDuff.Mode.SRC_IN)

            binding.bridgeIcon.show()
        } else {
            binding.bridgeIcon.hide()
        }

        if (item.isPinned) {
            val tintColor = when {
                isCurrent -> R.color.green_2
                else -> R.color.gray_5
            }
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that load the same drawable.
            val receivingDrawable: Drawable? = binding.imageViewPinned.drawable?.mutate()
            receivingDrawable?.setTint(holder.itemView.context.getColorCompat(tintColor))
            binding.imageViewPinned.show()
        } else {
            binding.imageViewPinned.hide()
        }

        // A null color gives 0, and a 0 result, whether from null or from the parser, hides the
        // color tag.
        val colorParsed = item.color?.let { ColorParser.parse(it) } ?: 0
        binding.viewColorTag.background.setTint(colorParsed)
        binding.viewColorTag.setVisibleState(colorParsed != 0)
    }

    /**
     * getItemCount returns the bound channel id, which is -1 until the first bind.
     */
    class ChannelViewHolder(val binding: ChannelItemBinding) : RecyclerView.ViewHolder(binding.root), ItemCountSource {

        val tagView by lazy {
            ViewGroupAdapter<Any>(binding.statusContainer)
        }

        var channelId = -1

        override fun getItemCount() = channelId
    }

    companion object {
        /**
         * The resulting background levels are PRIVATE 3, OTHER 3 − 2 = 1, CURRENT 1 − 1 = 0 and
         * CURRENT_ACTIVE 4.
         */
        private const val BG_LEVEL_PRIVATE = 3
        private const val BG_LEVEL_OTHER = BG_LEVEL_PRIVATE - 2
        private const val BG_LEVEL_CURRENT = BG_LEVEL_OTHER - 1
        private const val BG_LEVEL_CURRENT_ACTIVE = 4

        /**
         * These are bit flags that are OR-ed into the setting button's image level.
         */
        private const val TASK_ICON_ACTIVE = 0x1
        private const val TASK_ICON_LISTENING = 0x2
        private const val TASK_ICON_DISABLED = 0x4
    }

}
