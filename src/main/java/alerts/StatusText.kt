package alerts

import app.channel.ChannelListener
import app.channel.DownloadTask
import app.covert.ui.TextSource
import app.di.AppComponentHolder
import app.model2.Channel2
import app.format.NameFormatter

/**
 * Caches the formatted name of the current download task and tells the callback only when that
 * text changes.
 */
class StatusText constructor() : TextSource, ChannelListener {
    private var text: String
    private var listener: TextSource.Callback2? = null
    private val store: NameFormatter = NameFormatter()
    private val profileSource: DownloadTask = AppComponentHolder.component!!.getComponent(
        DownloadTask::class.java
    )

    init {
        text = loadText()
    }

    /**
     * Reloading here makes sure the new callback does not start with stale text. The callback
     * itself is not notified.
     */
    override fun setCallback(callback: TextSource.Callback2?) {
        this.listener = callback
        text = loadText()
    }

    private fun loadText(): String = store.format(profileSource.current).text

    /**
     * Compares the old and new text so that repeated resets with the same text fire nothing.
     */
    override fun reset() {
        val newText = loadText()

        if (text != newText) {
            text = newText
            listener?.accept(this.text)
        }
    }

    // region channels
    override fun onListUpdated() {}

    override fun onChannelAdded(channel: Channel2) {}

    override fun onChannelUpdated(channel: Channel2) {}

    override fun onChannelRemoved(channel: Channel2) {}
    // endregion

    override fun getText(): String = text
}
