/*
 * Forwards a row click to the adapter's click callback, using the item's id.
 */
package app.channels.ui

import android.view.View

class ChannelClickListener(private val adapter: ChannelAdapter, private val item: PingTask) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onChannelClick.invoke(item.id)
    }
}
