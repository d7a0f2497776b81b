/*
 * Listens on the main thread for a merged set of broadcast actions and publishes each received
 * broadcast, as its action plus the serialized intent, through a subject the intent list dialog
 * observes. The action set joins the injected receiver's filters, extra hardware actions when the
 * manufacturer check passes, and the button actions. A process-wide flag guards registration, and
 * onCleared unregisters and resets it.
 */
package app.audiobutton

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
import com.norvivex.flex.SettingsStore
import app.ui.support.manufacturerMatches
import app.ui.support.registerReceiverCompat
import app.util.IntentUtils
import app.util.MainThread
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BringToFrontViewModel(private val application: Application) : AndroidViewModel(application), KoinComponent {

    val settingsLazy by inject<SettingsStore>()
    val intentRepoLazy by inject<WeakFeaturesReceiver>()
    /**
     * Holds received pairs in arrival order; the same instance is passed to every onNext call.
     */
    private val intentList = ArrayList<ActionIntentPair>()
    /**
     * Replays the latest list to a new subscriber, so a dialog opened after broadcasts still gets
     * the current list.
     */
    val intentSubject = BehaviorSubject.create<ArrayList<ActionIntentPair>>()
    private var receiver: IntentReceiver? = null

    init {
        AutoTagLogger.debug { "init" }
        MainThread.runOnMain {
            AutoTagLogger.debug { "registerReceiver registered=$registered" }
            // A missing receiver or filter list gives an empty start list instead of failing.
            val commonFilter = intentRepoLazy.getReceiver()?.intentFilters()?.toMutableList() ?: mutableListOf<String>()
            if (manufacturerMatches("Britetia")) {
                commonFilter.addAll(SonimBroadcastReceiver.intentFilter.toList())
            }
            commonFilter.addAll(ButtonActionReceiver.actions)
            val intentFilter: Array<String> = commonFilter.toTypedArray()
            // The flag lives in the companion, so while one instance is registered, another skips
            // registration and keeps a null receiver.
            if (!registered) {
                receiver = IntentReceiver()
                application.registerReceiverCompat(receiver as BroadcastReceiver, IntentFilter().apply { intentFilter.forEach { addAction(it) } })
                registered = true
            }
        }
    }

    public override fun onCleared() {
        AutoTagLogger.debug { "onCleared" }
        MainThread.runOnMain {
            AutoTagLogger.debug { "unregisterReceiver registered=$registered" }
            // Only a non-null receiver is unregistered, but the flag is reset in either case.
            if (registered) {
                receiver?.let { application.unregisterReceiver(it) }
                receiver = null
                registered = false
            }
        }
    }

    inner class IntentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // A broadcast without an action throws here.
                val intentInfo = ActionIntentPair(action = it.action!!, intentAsString = IntentUtils.serializeIntent(it))
                AutoTagLogger.debug { "onReceive intentInfo=$intentInfo" }
                // Duplicates are found by equals. Receiving A, then B, then A again gives [A],
                // then [A, B], then a clear followed by [A].
                if (intentList.contains(intentInfo)) {
                    intentList.clear()
                }
                intentList.add(intentInfo)
                intentSubject.onNext(intentList)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances in the process and marked volatile for reads across threads.
         */
        @Volatile
        private var registered: Boolean = false
    }

}
