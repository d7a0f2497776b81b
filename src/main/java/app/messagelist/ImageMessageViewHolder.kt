/*
 * Binds image message rows by mapping the shared MessageViewHolder views onto the item binding,
 * then choosing thumbnail and download-progress visibility. bind only acts on ChatMessage.Image,
 * so a message of any other type leaves the image, progress views and click listener as the
 * previous bind left them.
 */
package app.messagelist

import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.analytics.AutoTagLogger
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ItemImageMessageBinding
import com.norvivex.flex.novatek.R

/**
 * View holder for an image message row.
 *
 * @property onItemDownloadClicked A callback function to be invoked when the image layout of a message is clicked.
 * @property binding The binding for rendering an image message item.
 */
internal class ImageMessageViewHolder (
    val binding: ItemImageMessageBinding, onItemShowed: (ChatMessage) -> Unit,
    onItemClicked: (ChatMessage) -> Unit, onItemLongClicked: () -> Boolean,
    val onItemDownloadClicked: (ChatMessage) -> Unit
) : MessageViewHolder(binding.root, onItemShowed, onItemClicked, onItemLongClicked) {
    /**
     * The base class slots are filled by differently named binding views, e.g. messageText is the
     * date text and bubbleView the encryption icon, so layout changes must keep these pairs.
     */
    override val messageText: TextView = binding.textViewDate

    override val bubbleView: View = binding.imageViewEncryptionStatus

    override val contentView: View = binding.constraintLayoutImageMessage

    override val container: ViewGroup = binding.tvMessageLL

    override val selectionButton: RadioButton = binding.radioButtonMiltiSelect

    override val senderName: TextView = binding.tvSender

    override val timeView: TextView = binding.textViewConfirmation

    override val iconView: ImageView = binding.imageViewConfirmation

    override val statusIcon: ImageView = binding.imageViewMessageStatus

    override fun bind(message: ChatMessage): Unit = binding.run {
        if (message is ChatMessage.Image) {
            AutoTagLogger.verbose(ThumbnailStateDebugLog(message))
            val thumbnail = message.thumbnail
            // A null thumbnail or one not on disk shows the empty placeholder; an existing file is
            // decoded on the calling thread at each bind.
            if (thumbnail?.exists() == true) {
                image.setImageBitmap(BitmapFactory.decodeFile(thumbnail.absolutePath))
            } else {
                image.setImageResource(R.drawable.ic_empty_image)
            }
            // The downloaded flag counts only while the media file still exists, so a downloaded
            // message whose file is gone falls through to the downloading or download-state
            // branches.
            if (message.isDownloaded && message.mediaFile?.exists() == true) {
                // Only the outer progress layout is hidden here; the spinner and state icon keep
                // whatever visibility an earlier bind gave them.
                imageProgressLayout.hide()
            } else if (message.isDownloading) {
                downloading.show()
                imageBinaryDownloadState.hide()
                imageProgressLayout.show()
            } else {
                downloading.hide()
                imageBinaryDownloadState.show()
                imageProgressLayout.show()
            }
            // The listener is replaced on each image bind, so a recycled row reports the message
            // it currently shows.
            constraintLayoutImage.setOnClickListener { onItemDownloadClicked(message) }
        }
    }
}
