package app.channels.ui

import app.context.ActivityBridge
import app.context.FeatureMenuItem
import app.context.Refreshable
import app.covert.ui.TextSource

/**
 * Target of the channel list's swipe actions: hands the chosen menu entry and text source on to the
 * hosting activity when it is an ActivityBridge.
 */
class CallResultEvent(private val fragment: ChannelListFragment) : ActivityBridge {

    override fun setCallback(callback: TextSource?) {
        (fragment.activity as? ActivityBridge)?.setCallback(callback)
    }

    override fun isActive(): Boolean = true

    override fun addHandler(handler: Refreshable?) = Unit

    override fun setRecorder(recorder: FeatureMenuItem?) {
        (fragment.activity as? ActivityBridge)?.setRecorder(recorder)
    }
}
