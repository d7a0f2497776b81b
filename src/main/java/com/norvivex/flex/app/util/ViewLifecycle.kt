package com.norvivex.flex.app.util

/**
 * A presenter's life with its view: the view can be let go, and the presenter stopped.
 */
interface ViewLifecycle {
    fun unbindView(view: Any)
    fun stop()
}
