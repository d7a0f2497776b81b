/*
 * Binds a status-message row. It maps the views of the status layout onto the MessageViewHolder
 * slots and recolours the bubble fill for status messages.
 */
package app.messagelist

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import app.analytics.AutoTagLogger

import com.norvivex.flex.legacy.databinding.ItemStatusMessageBinding

internal class StatusMessageViewHolder(

    binding: ItemStatusMessageBinding,

    onItemShowed: (ChatMessage) -> Unit,

    onItemClicked: (ChatMessage) -> Unit,

    onItemLongClicked: () -> Boolean

) : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked) {

    /**
     * Each override hands the base class one view from ItemStatusMessageBinding.
     */
    override val iconView: ImageView = binding.imageViewConfirmation

    override val timeView: TextView = binding.textViewConfirmation

    override val bubbleView: View = binding.imageViewStatus

    override val contentView: View = binding.llMessageView

    override val container: ViewGroup = binding.tvMessageLL

    override val selectionButton: RadioButton = binding.radioButtonMiltiSelect

    override val senderName: TextView = binding.tvSender

    override val statusIcon: ImageView = binding.llStatusContainer

    override val messageText: TextView = binding.textViewDate

    /**
     * Only Status messages are recoloured; any other message type leaves the holder untouched.
     */
    override fun bind(message: ChatMessage) {

        when (message) {

            is ChatMessage.Status -> {

                val color = message.statusColor

                // The content background must be a DrawableContainer; any other drawable type
                // throws ClassCastException here.
                val drawableContainer = contentView.background as DrawableContainer

                // The level is read only for the verbose log line.
                val level = contentView.background.level

                AutoTagLogger.verbose { "setStatusColor level=$level" }

                // current is taken twice, so the container's current child must itself expose a
                // current drawable that is a LayerDrawable. Its layer at index 1 must be a
                // GradientDrawable, whose fill alone gets the status colour.
                val layerDrawable = drawableContainer.current.current as LayerDrawable

                val gradientDrawable = layerDrawable.getDrawable(1) as GradientDrawable

                gradientDrawable.setColor(color)

            }

            else -> {}

        }

    }

}
