/*
 * Models each row of a message list as an immutable sealed hierarchy with three kinds: plain text,
 * a status line with a color, and an image with its media file state. A change of selection
 * produces a new copy through withSelected or withMultiSelected instead of changing the object.
 * DIFF_CALLBACK lets DiffUtil match old and new rows by messageId and rebind a row when any
 * constructor value differs.
 */
package app.messagelist

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import app.ui.messages.MessageAuthor
import java.io.File
import java.util.Date

/**
 * Subclasses pass their private constructor values up here, so code handling any row reads these
 * shared properties without knowing the kind.
 */
sealed class ChatMessage(
    val messageId: Int,
    val isMultiSelect: Boolean,
    val isSelected: Boolean,
    val isMultiSelected: Boolean,
    val isOwn: Boolean,
    val isGroup: Boolean,
    val sender: String,
    val timestamp: Date,
    val text: String,
    val state: MessageAuthor,
    val isEncrypted: Boolean,
    val isEmergency: Boolean,
    val requireConfirmation: Boolean
) {

    /**
     * Adds no fields; its private copies of the shared values exist so that the generated copy can
     * change one of them.
     */
    data class Text(
        private val _id: Int,
        private val _isMultiSelect: Boolean,
        private val _selected: Boolean,
        private val _multiSelected: Boolean,
        private val _own: Boolean,
        private val _isGroup: Boolean,
        private val _sender: String,
        private val _timestamp: Date,
        private val _text: String,
        private val _state: MessageAuthor,
        private val _isEncrypted: Boolean,
        private val _isEmergency: Boolean,
        private val _requireConfirmation: Boolean,
    ) : ChatMessage(
        _id,
        _isMultiSelect,
        _selected,
        _multiSelected,
        _own,
        _isGroup,
        _sender,
        _timestamp,
        _text,
        _state,
        _isEncrypted,
        _isEmergency,
        _requireConfirmation
    )

    data class Status(
        private val _id: Int,
        private val _isMultiSelect: Boolean,
        private val _selected: Boolean,
        private val _multiSelected: Boolean,
        private val _own: Boolean,
        private val _isGroup: Boolean,
        private val _sender: String,
        private val _timestamp: Date,
        private val _text: String,
        private val _state: MessageAuthor,
        private val _isEncrypted: Boolean,
        private val _isEmergency: Boolean,
        private val _requireConfirmation: Boolean,
        @ColorInt
        val statusColor: Int
    ) : ChatMessage(
        _id,
        _isMultiSelect,
        _selected,
        _multiSelected,
        _own,
        _isGroup,
        _sender,
        _timestamp,
        _text,
        _state,
        _isEncrypted,
        _isEmergency,
        _requireConfirmation
    )

    /**
     * thumbnail, mimeType and mediaFile may be null, and the two exists flags are stored apart
     * from the File objects, so they hold whatever the creator checked.
     */
    data class Image(
        private val _id: Int,
        private val _isMultiSelect: Boolean,
        private val _selected: Boolean,
        private val _multiSelected: Boolean,
        private val _own: Boolean,
        private val _isGroup: Boolean,
        private val _sender: String,
        private val _timestamp: Date,
        private val _text: String,
        private val _state: MessageAuthor,
        private val _isEncrypted: Boolean,
        private val _isEmergency: Boolean,
        private val _requireConfirmation: Boolean,
        val isFaceRecognition: Boolean,
        val isDownloaded: Boolean,
        val isDownloading: Boolean,
        val thumbnail: File?,
        val mimeType: String?,
        val mediaFile: File?,
        val thumbnailExists: Boolean,
        val mediaFileExists: Boolean,
    ) : ChatMessage(
        _id,
        _isMultiSelect,
        _selected,
        _multiSelected,
        _own,
        _isGroup,
        _sender,
        _timestamp,
        _text,
        _state,
        _isEncrypted,
        _isEmergency,
        _requireConfirmation,
    )

    fun withMultiSelected(isMultiSelected: Boolean): ChatMessage {
        // The when is exhaustive over the sealed subclasses, so a new subclass fails to compile
        // here until it gets a branch; copy keeps messageId and every other value.
        return when (this) {
            is Image -> copy(_multiSelected = isMultiSelected)
            is Status -> copy(_multiSelected = isMultiSelected)
            is Text -> copy(_multiSelected = isMultiSelected)
        }
    }

    fun withSelected(isSelected: Boolean): ChatMessage {
        // As with multi-selection, the copy keeps messageId, so DiffUtil sees the same item with
        // changed contents.
        return when (this) {
            is Image -> copy(_selected = isSelected)
            is Status -> copy(_selected = isSelected)
            is Text -> copy(_selected = isSelected)
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(
                oldItem: ChatMessage,
                newItem: ChatMessage
            ): Boolean {
                // Rows with equal ids count as one item even if their kind differs, for example a
                // Text replaced by an Image with the same id.
                return oldItem.messageId == newItem.messageId
            }

            override fun areContentsTheSame(
                oldItem: ChatMessage,
                newItem: ChatMessage
            ): Boolean {
                // Data class equality compares each subclass's own constructor values, so flipping
                // _selected makes this false and the row rebinds, while instances of different
                // subclasses are never equal.
                return oldItem == newItem
            }
        }
    }
}
