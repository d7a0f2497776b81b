/*
 * Listens for hardware broadcast actions and publishes the running sequence of received actions
 * through actionSubject. On creation it picks an action list on the main thread and registers one
 * ActionReceiver for those actions. The list comes from WeakFeaturesReceiver if it supplies one,
 * or else from SonimBroadcastReceiver on matching devices. onCleared unregisters the receiver on
 * the main thread. The registered flag links the two steps, so the receiver is registered only
 * once and unregistered only if it was registered.
 */
package app.bringtofront

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import app.analytics.debug
import app.analytics.logError
import app.device.WeakFeaturesReceiver
import app.ui.support.manufacturerMatches
import app.ui.support.registerReceiverCompat
import app.util.MainThread
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.subjects.BehaviorSubject

class PttReceiverViewModel(private val app: Application) : AndroidViewModel(app), KoinComponent {
    private inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            debug { "onReceive $action" }
            // Example: actions A, B, A give [A], then [A, B], then [A], because a repeat clears
            // the list before it is appended.
            if (action in receivedActions) {
                // a repeated action starts a new sequence
                receivedActions.clear()
            }
            receivedActions += action
            // Emits the same mutable list instance every time, so a subscriber holding it sees
            // later additions and clears.
            actionSubject.onNext(receivedActions)
        }
    }

    private val configLazy = inject<WeakFeaturesReceiver>()

    val receivedActions = ArrayList<String>()

    private var receiver: ActionReceiver? = null
    
    val actionSubject = BehaviorSubject.create<ArrayList<String>>()

    @Volatile private var registered: Boolean = false



    init {
        debug { "init" }
        MainThread.runOnMain {
            debug { "registerReceiver registered=$registered" }
            // Falls back to the Sonim filter only when the manufacturer matches; otherwise filter
            // is null, an error is logged and no receiver is registered.
            val filter = configLazy.value.getReceiver()?.intentFilters()
                ?: if (manufacturerMatches("Britetia")) SonimBroadcastReceiver.intentFilter else null.also {
                    logError { "registerReceiver no receiver found" }
                }
            if (filter != null && !registered) {
                receiver = ActionReceiver()
                val intentFilter = IntentFilter()
                for (action in filter) {
                    intentFilter.addAction(action)
                }
                app.registerReceiverCompat(receiver as BroadcastReceiver, intentFilter)
                registered = true
            }
        }
    }

    override fun onCleared() {
        debug { "onCleared" }
        MainThread.runOnMain {
            debug { "unregisterReceiver registered=$registered" }
            if (registered) {
                receiver?.let { app.unregisterReceiver(it) }
                receiver = null
                registered = false
            }
        }
    }
}
