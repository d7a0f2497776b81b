/*
 * Forwards a row long click to the adapter's callback and returns true to consume the event.
 */
package app.channels.ui

import android.view.View

class ChannelLongClickListener(private val adapter: ChannelAdapter, private val item: PingTask) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.onChannelLongClick.invoke(item.id)
        return true
    }
}
