package dialogs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import itempicker.Item
import itempicker.ItemBinder

/**
 * A titled list of [items] drawn by [viewBinder], of which one is picked; [selectedItem] is the
 * current one. A pick goes to [handler], which returns true to close the dialog.
 */
class SingleChoiceDialog<T : Item>(
    private val context: Context,
    @StringRes private val title: Int,
    private val items: List<T>,
    private val selectedItem: T?,
    private val viewBinder: ItemBinder,
    private val handler: (T) -> Boolean,
) {
    fun show() {
        val adapter = object : BaseAdapter() {
            override fun getCount() = items.size
            override fun getItem(position: Int) = items[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = convertView ?: viewBinder.createView(context)
                viewBinder.bind(items[position], view)
                view.isActivated = items[position].key() == selectedItem?.key()
                return view
            }
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setAdapter(adapter, null)
            .show()
            .apply {
                listView.setOnItemClickListener { _, _, position, _ ->
                    if (handler(items[position])) dismiss()
                }
            }
    }
}
