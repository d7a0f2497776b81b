package chat.multisend.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.BaseItem
import app.model.CheckableItem
import app.model.ItemClassEntry
import app.model.ItemState
import app.model.ListEntry
import app.model.StateHolder
import app.ui.support.inflate
import com.norvivex.flex.novatek.R

/**
 * Rows of the multi-send receiver picker as BuildItemsFunction lists them: the select-all row,
 * then a header and the receivers of each group (channels, then users). A tap on a receiver toggles
 * it (ItemClickDispatcher), a tap on a header checks or clears its group (ClickDispatcher), a tap
 * on the select-all row checks or clears every receiver. [onSelectionChanged] hears after each
 * change whether any receiver is checked; the send action is shown only then.
 */
@SuppressLint("NotifyDataSetChanged")
class ReceiversAdapter(
    private val selectionListener: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment reports the selection and redraws the whole list (ReceiversObserver).
     */
    var items: List<ListEntry> by ReceiversObserver(emptyList(), this)

    private val receivers: List<BaseItem>
        get() = items.filterIsInstance<BaseItem>()

    fun onSelectionChanged(selected: Boolean) = selectionListener(selected)

    fun hasSelection(): Boolean = receivers.any { it.isChecked() }

    fun isSelectAll(): Boolean = receivers.let { it.isNotEmpty() && it.all { item -> item.isChecked() } }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    // The layout id doubles as the view type: headers use item_expand, every other row item_selection.
    override fun getItemViewType(position: Int): Int =
        if (items[position] is ItemClassEntry) R.layout.item_expand else R.layout.item_selection

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(parent.inflate(viewType))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val entry = items[position]) {
            is StateHolder -> view.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!.run {
                setText(R.string.message_list_select_all)
                isChecked = entry.state != ItemState.None
                // Activated only when everything is checked, so the box can draw a partial state.
                isActivated = entry.state == ItemState.Selected
                setOnClickListener { setAllChecked(entry.state != ItemState.Selected) }
            }
            is ItemClassEntry -> {
                view.findViewById<TextView>(R.id.textView_multiSelect_name)!!.setText(
                    if (entry.itemClass == CheckableItem::class.java) R.string.chat_creation_groups_title
                    else R.string.chat_creation_users_title
                )
                view.setOnClickListener(ClickDispatcher(this, entry, 0))
            }
            is BaseItem -> view.findViewById<CheckBox>(R.id.checkBox_multiSelect_select)!!.run {
                text = entry.name
                isChecked = entry.isChecked()
                isEnabled = entry.enabled
                setOnClickListener(ItemClickDispatcher(entry, this@ReceiversAdapter, 0))
            }
        }
    }

    /**
     * Checks or clears every receiver and the select-all row with them.
     */
    private fun setAllChecked(checked: Boolean) {
        receivers.forEach { it.setChecked(checked) }
        (items.firstOrNull() as? StateHolder)?.state = if (checked) ItemState.Selected else ItemState.None
        onSelectionChanged(hasSelection())
        notifyDataSetChanged()
    }
}
