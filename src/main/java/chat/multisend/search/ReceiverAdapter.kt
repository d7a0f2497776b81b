/*
 * Shows sent message texts in a RecyclerView, with one row layout for every row. submitList
 * assigns the list through an observable delegate, and its afterChange redraws the whole list.
 * Each row shows the text and a time stamp.
 */
package chat.multisend.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.TextHolder
import app.ui.support.inflate
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Silences the lint warning for notifyDataSetChanged, which MessagesListObserver calls on every
 * assignment.
 */
@SuppressLint("NotifyDataSetChanged")
class ReceiverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Any assignment to messages triggers notifyDataSetChanged, even when the new list
   * equals the old one.
   */
  private val messagesDelegate = MessagesListObserver(emptyList(), this)
  private var messages by messagesDelegate

  inner class MessageViewHolder(val root: View) : RecyclerView.ViewHolder(root)

  /** Shows the messages sent so far. */
  fun submitList(list: List<TextHolder>) {
    messages = list
  }

  override fun getItemCount() = messages.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    with(holder as MessageViewHolder) {
      val msg = messages[position]
      // The non-null assertions throw if the inflated row lacks either id.
      val messageText = root.findViewById<TextView>(R.id.textView_message_text)!!
      val messageDate = root.findViewById<TextView>(R.id.textView_message_createdAt)!!
      messageText.text = msg.text
      // The stamp comes from the clock at bind time, formatted with the shared pattern.
      messageDate.text = timeFormat.format(Date())
    }
  }

  // The layout id doubles as the view type
  override fun getItemViewType(position: Int): Int {
    return R.layout.item_message_right
  }

  /**
   * viewType is the layout id from getItemViewType, so inflate always receives item_message_right.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    MessageViewHolder(parent.inflate(viewType))

  class MessagesListObserver(
    value: List<TextHolder>,
    private val owner: ReceiverAdapter
  ) : ObservableProperty<List<TextHolder>>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: List<TextHolder>, newValue: List<TextHolder>) =
      owner.notifyDataSetChanged()
  }

  private companion object {
    /**
     * One instance is shared by all adapters, and Locale.US fixes the digits and separators of the
     * pattern.
     */
    private val timeFormat = SimpleDateFormat("HH:mm - dd.MM.yy", Locale.US)
  }
}
