package app.ui.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver that unregisters itself from [context] on the first broadcast it receives.
 */
class SelfUnregisteringReceiver(
    private val context: Context
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        this.context.unregisterReceiver(this)
    }
}
