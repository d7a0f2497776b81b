package app.device

import android.content.Context

/**
 * Stand-in for the LED backend that HandlerFactory names BeaconListAdapter and that no file holds:
 * which device it drives is not known here, so it supports no model and shows nothing.
 */
class BeaconListAdapter(private val context: Context) : MediaController {
    override fun isSupported(): Boolean = false

    override fun setListener(listener: LedColor) {
    }

    override fun release() {
    }
}
