/*
 * Provides the base RecyclerView holder for chat rows. bindItem fills the shared views from a
 * ChatMessage and rebuilds the text container with a fresh TextView. It then wires the click and
 * long-click callbacks, runs the subclass hook bind, and reports the row as shown. Subclasses
 * supply the concrete views. The text colors are resolved once per holder, and the time formats
 * are shared by all holders.
 */
package app.messagelist

import android.content.Context
import android.content.res.ColorStateList
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.norvivex.flex.novatek.R

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onItemShowed fires once at the end of every bindItem. onItemClicked fires on a tap of
 * contentView, and onItemLongClicked's result decides whether a long press is consumed.
 */
internal abstract class MessageViewHolder(
    view: View,
    val onItemShowed: (ChatMessage) -> Unit,
    val onItemClicked: (ChatMessage) -> Unit,
    val onItemLongClicked: () -> Boolean
) : RecyclerView.ViewHolder(view) {

    // ── Styling ──────────────────────────────────────────────────────────────

    val primaryTextColor: ColorStateList? =
        ContextCompat.getColorStateList(view.context, R.color.text_messaging1_main)
    /**
     * Both colors are resolved from the view's context when the holder is created. bindItem uses
     * the primary color for own messages and the secondary one for all others.
     */
    val secondaryTextColor: ColorStateList? =
        ContextCompat.getColorStateList(view.context, R.color.text_messaging2_main)

    /**
     * Returns a new 16sp text view each time, focusable, with right-focus moving to the send
     * button id.
     */
    fun createTextView(
        context: Context,
        textColor: ColorStateList?,
        text: String,
        isSelected: Boolean,
        isMultiSelectMode: Boolean
    ): TextView = TextView(context).apply {
        setTextColor(textColor)
        textSize = 16f
        isFocusable = true
        nextFocusRightId = R.id.btnSendMessage
        this.text = text
        this.isSelected = isSelected
        // In multi-select mode the text can't be selected and no links are added. Otherwise web
        // URLs in the text become clickable links.
        setTextIsSelectable(!isMultiSelectMode)
        if (!isMultiSelectMode) {
            Linkify.addLinks(this, Linkify.WEB_URLS)
        }
    }

    // ── Abstract views ────────────────────────────────────────────────────────

    abstract val senderName: TextView
    /**
     * bindItem writes to each of these views, so a subclass must have them all ready before the
     * first bind.
     */
    abstract val iconView: ImageView
    abstract val bubbleView: View
    abstract val contentView: View
    abstract val container: ViewGroup
    abstract val selectionButton: RadioButton
    abstract val messageText: TextView
    abstract val timeView: TextView
    abstract val statusIcon: ImageView

    // ── Binding ───────────────────────────────────────────────────────────────

    /**
     * Binds what every message row shows (sender, time, text, delivery state, confirmation,
     * encryption, selection and the click handlers), then the holder's own part through [bind].
     */
    fun bindItem(item: ChatMessage) {
        val context = itemView.context
        senderName.text = item.sender
        // The sender is shown for received messages of a channel only.
        senderName.visibility = if (!item.isOwn && item.isGroup) View.VISIBLE else View.GONE
        messageText.text = timeFormat.format(item.timestamp)
        // Holders are recycled, so the text views left from an earlier item must be removed, or
        // they pile up under the new one.
        container.removeAllViews()
        // Wrapping the text in a StringBuilder lets addMessageView trim it. For example, "  hi \n"
        // is shown as "hi".
        addMessageView(context, if (item.isOwn) primaryTextColor else secondaryTextColor, StringBuilder(item.text), item.isSelected, item)
        // The state drawable has one level per delivery state, in MessageAuthor order.
        statusIcon.setImageLevel(item.state.ordinal)
        statusIcon.visibility = if (item.isOwn) View.VISIBLE else View.GONE
        iconView.visibility = if (item.requireConfirmation) View.VISIBLE else View.GONE
        timeView.visibility = iconView.visibility
        bubbleView.visibility = if (item.isEncrypted) View.VISIBLE else View.GONE
        selectionButton.visibility = if (item.isMultiSelect) View.VISIBLE else View.GONE
        selectionButton.isChecked = item.isMultiSelected
        // The row draws as selected when either flag is set, for example isSelected false with
        // isMultiSelected true.
        contentView.isSelected = item.isSelected || item.isMultiSelected
        // The listener is replaced on every bind so a tap reports the item bound now, not a
        // recycled one.
        contentView.setOnClickListener { onItemClicked(item) }
        contentView.setOnLongClickListener(MessageLongClickListener(this))
        // The hook runs after all shared settings, so a subclass can override any of them.
        // onItemShowed runs last, once the row is fully bound.
        bind(item)
        onItemShowed(item)
    }

    /**
     * Does nothing by default; subclasses override it to bind their own views.
     */
    open fun bind(item: ChatMessage) { }

    /** Appends the trimmed text of [messageBuilder] as a new text view to the container. */
    protected fun MessageViewHolder.addMessageView(
        context: Context,
        textColor: ColorStateList?,
        messageBuilder: StringBuilder,
        isSelected: Boolean,
        item: ChatMessage
    ) {
        // The trimmed text view takes the multi-select flag from the item itself, not from the
        // view model.
        container.addView(
            createTextView(context, textColor, messageBuilder.trim().toString(), isSelected, item.isMultiSelect)
        )
    }

    companion object {
        /**
         * Created on first access and shared by every holder. Locale.ENGLISH keeps the output
         * fixed, so 9:05 pm always formats as "21:05".
         */
        val timeFormat by lazy { SimpleDateFormat("HH:mm", Locale.ENGLISH) }
        /**
         * The pattern gives the time, then " - ", then day, month and four-digit year separated by
         * dots.
         */
        val fullDateFormat by lazy { SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH) }
    }
}
