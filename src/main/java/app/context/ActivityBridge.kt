package app.context

import android.app.Activity
import androidx.annotation.StringRes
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

    /** Told the answer to the location permission request a screen makes by setting it. */
    var permissionCallback: PermissionCallback?
        get() = null
        set(value) {}

    /** Answer to a location permission request. */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /** Shows [title] as the screen's title. */
    fun showTitle(@StringRes title: Int) {
        (this as? Activity)?.setTitle(title)
    }
}
