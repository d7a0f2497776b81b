/*
 * Holds a text-message row by mapping ItemTextMessageBinding views onto the MessageViewHolder
 * slots. It uses the same view ids as StatusMessageViewHolder but has no bind override, so binding
 * is left entirely to the base class.
 */
package app.messagelist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.norvivex.flex.legacy.databinding.ItemTextMessageBinding

internal class TextMessageViewHolder(

    binding: ItemTextMessageBinding,

    onItemShowed: (ChatMessage) -> Unit,

    onItemClicked: (ChatMessage) -> Unit,

    onItemLongClicked: () -> Boolean

) : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked) {

    /**
     * The base constructor receives binding.root and the three callbacks unchanged; these
     * overrides only pick views.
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

}
