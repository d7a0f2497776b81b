/*
 * Passes a view's long click to the holder's onItemLongClicked callback, whose Boolean tells
 * Android whether the click was consumed.
 */
package app.messagelist

import android.view.View

internal class MessageLongClickListener(private val holder: MessageViewHolder) : View.OnLongClickListener {
    override fun onLongClick(view: View?) = holder.onItemLongClicked()
}
