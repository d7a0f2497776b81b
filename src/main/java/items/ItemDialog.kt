package items

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** A dialog showing one item; its button runs the item's [Item.onClick]. */
open class ItemDialog(context: Context) : AppCompatDialog(context) {

    var item: Item? = null

    /** The shown item and the action of its button (none for a plain item). */
    class Item(val onClick: (() -> Unit)?)
}
