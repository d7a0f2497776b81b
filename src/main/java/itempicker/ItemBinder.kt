package itempicker

import android.content.Context
import android.view.View

/** Makes and fills the row view of an item picker's entries. */
interface ItemBinder {
    fun createView(context: Context): View

    fun bind(item: Item, view: View)
}
