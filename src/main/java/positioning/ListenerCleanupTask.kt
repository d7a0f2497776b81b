/*
 * Rx Action that undoes one of two registrations, chosen by kind. Kind 0 removes a Calterix
 * location listener from a LocationTracker, and any other kind stops an LwpManager's phone state
 * listener. owner and argument are untyped, so their runtime types must match kind or run throws
 * ClassCastException.
 */
package positioning

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.analytics.AutoTagLogger
import app.handlers2.LwpManager
import app.handlers2.UnregisterPhoneStateMessage
import com.calterix.android.locator.LocationListener
import io.reactivex.functions.Action

class ListenerCleanupTask(
    private val owner: Any,
    private val argument: Any,
    private val kind: Int,
) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = owner as LocationTracker
                val listener = argument as LocationListener
                AutoTagLogger.verbose(RemoveListenerMessage(listener))
                // Nothing happens if managerRef was never set or its holder has been collected.
                // The destructured third component is the LocationManager.
                tracker.managerRef?.get()?.let { (_, _, manager) ->
                    tracker.removeListener(manager, listener)
                }
            }
            else -> {
                val tracker = owner as LwpManager
                val context = argument as Context
                AutoTagLogger.debug(UnregisterPhoneStateMessage(tracker))
                // Skipped when state is null. Otherwise LISTEN_NONE tells TelephonyManager to stop
                // sending events to that listener.
                tracker.state?.let {
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                        .listen(it, PhoneStateListener.LISTEN_NONE)
                }
            }
        }
    }
}
