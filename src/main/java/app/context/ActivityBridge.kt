package app.context

import app.covert.ui.TextSource

/**
 * Bridge an activity exposes so callbacks, handlers and a recorder can be attached.
 */
interface ActivityBridge {
    fun setCallback(callback: TextSource)

    val isActive: Boolean

    fun addHandler(handler: ActionListener)

    fun setRecorder(recorder: FeatureMenuItem)
}
