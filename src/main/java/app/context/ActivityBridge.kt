package app.context

import app.covert.ui.TextSource

/**
 * Bridge an activity exposes so callbacks, handlers and a recorder can be attached.
 */
interface ActivityBridge {
    fun setCallback(callback: TextSource?)

    fun isActive(): Boolean

    fun addHandler(handler: Refreshable?)

    fun setRecorder(recorder: FeatureMenuItem?)

    /** Whether the screen shows the app's action bar, which the lists' action modes need. */
    fun hasActionBar(): Boolean = true
}
