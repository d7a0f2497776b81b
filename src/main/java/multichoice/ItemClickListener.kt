/*
 * Forwards a row click to the holder's onItemClick, passing the item that was bound with this
 * listener.
 */
package multichoice

import android.view.View

class ItemClickListener<T : MultiChoiceItem>(
    private val holder: MultiChoiceAdapter.ItemViewHolder<T>,
    private val item: T,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onItemClick.invoke(item)
    }
}
