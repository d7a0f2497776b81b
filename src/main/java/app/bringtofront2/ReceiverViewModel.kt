/*
 * Collects hardware and button broadcasts into a list that observers read through receivedSubject.
 * Construction registers one ActionReceiver on the main thread for the actions gathered from the
 * feature receiver, the device-specific filter and ButtonActionReceiver. A process-wide flag
 * limits this registration to the first instance. Each broadcast is appended to the list and the
 * list is re-emitted, and clearing the view model unregisters the receiver.
 */
package app.bringtofront2

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import app.analytics.AutoTagLogger
import app.device.ActionIntentPair
import app.device.WeakFeaturesReceiver
import app.intent.ButtonActionReceiver
import app.ui.support.manufacturerMatches
import app.ui.support.registerReceiverCompat
import app.util.IntentUtils
import app.util.MainThread
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import com.norvivex.flex.SettingsStore
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ReceiverViewModel(app: Application) : AndroidViewModel(app), KoinComponent {
    companion object {
        /**
         * Shared by every instance in the process and written on the main thread, it stays true
         * until the registering instance unregisters.
         */
        @Volatile
        private var isRegistered = false
    }

    private val application = app
    private var receiver: ActionReceiver? = null
    /**
     * Exposed as the Lazy itself, so callers read it through value.
     */
    val settings = lazy { get<SettingsStore>() }
    private val filterSource by lazy { get<WeakFeaturesReceiver>() }
    private val received = ArrayList<ActionIntentPair>()

    val receivedSubject = BehaviorSubject.create<ArrayList<ActionIntentPair>>()

    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val intentInfo = ActionIntentPair(it.action!!, IntentUtils.serializeIntent(it))
                AutoTagLogger.debug { "onReceive intentInfo=$intentInfo" }
                // A repeated intent starts a new sequence
                if (received.contains(intentInfo)) {
                    // So receiving A, B, then A leaves the list holding only A.
                    received.clear()
                }
                received.add(intentInfo)
                // The same list instance is emitted every time, so a held reference sees later
                // additions and clears.
                receivedSubject.onNext(received)
            }
        }
    }

    init {
        AutoTagLogger.debug(InitLogMessage)
        MainThread.runOnMain {
            AutoTagLogger.debug(RegisterLogMessage)
            val actionList: MutableList<String> = run {
                // Falls back to an empty list when there is no feature receiver or it has no
                // filters.
                filterSource.getReceiver()?.intentFilters()?.toMutableList() ?: mutableListOf()
            }
            if (manufacturerMatches("Britetia")) {
                actionList += SonimBroadcastReceiver.intentFilter
            }
            actionList += ButtonActionReceiver.actions
            val actions = actionList.toTypedArray()
            // Later instances keep a null receiver, so their own list and subject never change.
            if (!isRegistered) {
                receiver = ActionReceiver()
                val intentFilter = IntentFilter()
                for (action in actions) {
                    intentFilter.addAction(action)
                }
                application.registerReceiverCompat(receiver!!, intentFilter)
                isRegistered = true
            }
        }
    }

    private object InitLogMessage : () -> String {
        override fun invoke(): String = "init"
    }

    private object RegisterLogMessage : () -> String {
        override fun invoke(): String = "registerReceiver registered=$isRegistered"
    }

    private object UnregisterLogMessage : () -> String {
        override fun invoke(): String = "unregisterReceiver registered=$isRegistered"
    }

    private object ClearedLogMessage : () -> String {
        override fun invoke(): String = "onCleared"
    }

    override fun onCleared() {
        AutoTagLogger.debug(ClearedLogMessage)
        // Runs when the owning lifecycle discards the view model, and unregisterReceiver is also
        // public for earlier calls.
        unregisterReceiver()
    }

    fun unregisterReceiver() {
        MainThread.runOnMain {
            AutoTagLogger.debug(UnregisterLogMessage)
            // Only the instance that registered holds a receiver; another instance that reaches
            // this point leaves the shared flag to it.
            if (receiver != null) {
                receiver?.let {
                    application.unregisterReceiver(it)
                }
                // Nulling the field keeps a second call from unregistering again, which Android
                // rejects with an exception, and resetting the flag lets a later instance register
                // anew.
                receiver = null
                isRegistered = false
            }
        }
    }
}
