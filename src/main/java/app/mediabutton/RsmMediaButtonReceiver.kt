/*
 * Turns headset-hook key events and a local long-press-up broadcast into push-to-talk on and off
 * requests, but only while the useRsmLogic check answers true. Events arrive three ways: as a
 * media button broadcast through onReceive, through the inner LocalReceiver, and from
 * MediaCallback through handleIntentForResult. All three end in handleRsmIntent, which keeps state
 * across calls in lastEventTime and pttPressed, so the order of events decides the outcome.
 * registerLocal must run before long-press-up broadcasts can arrive, and unregisterLocal removes
 * that listener.
 */
package app.mediabutton

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import app.analytics.debug
import app.analytics.verbose
import app.analytics.warn
import app.diagnostics.DeviceFeatures
import app.di.AppComponentHolder
import app.dialog.DialogManager
import com.norvivex.flex.service.hardware.mediabutton.RsmWarningDialog
import app.ui.support.registerLocalReceiver
import app.ui.support.unregisterLocalReceiver
import app.util.IntentUtils

open class RsmMediaButtonReceiver (
    val features: DeviceFeatures,
    private val useRsmLogic: () -> Boolean
) : MediaButtonReceiver() {

    /**
     * Delivers local long-press-up broadcasts into the same gated path that session events take.
     */
    inner class LocalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            handleIntentForResult(intent)
        }
    }

    /**
     * Volatile so the guards in registerLocal and unregisterLocal see writes made on other
     * threads.
     */
    @Volatile var isRegistered: Boolean = false
    var localReceiver: LocalReceiver? = null
    private val pttMediaButtonCheck = ReturnFalse
    private val doubleClickEmergencyCheck = ReturnFalseDoubleClick
    /**
     * Event time of the last key event handled, used to drop repeated deliveries of one key down.
     */
    var lastEventTime: Long = 0
    /**
     * Set only by a key up that did not force PTT off and cleared by every other key event, so it
     * means the previous key event was such a key up.
     */
    private var pttPressed = false

    /**
     * Returns true when the intent was handled and null when it was skipped for a null intent or
     * disabled RSM logic; MediaCallback turns null into false.
     */
    fun handleIntentForResult(intent: Intent?) : Boolean? {
        return if (intent != null && useRsmLogic()) {
            handleRsmIntent(intent)
            true
        } else {
            verbose {"Rsm onReceiveForResult skipped useRsmLogic=${useRsmLogic()}"}
            null
        }
    }

    fun handleRsmIntent(intent: Intent) {
        debug { "=> rsmLogic: ${IntentUtils.intentToString(intent)} hash=${this.hashCode()}" }
        // The long-press-up broadcast always ends PTT and leaves lastEventTime and pttPressed
        // untouched.
        if (intent.action == "com.norvivex.flex.ptt_long_press_up")
        {
            sendPttRequest()
            return
        }

        // Intents without a KeyEvent extra are ignored.
        val keyEvent: KeyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT) ?: return

        // A key down counts once per event time, so repeated deliveries of the same press are ignored.
        val isKeyDown = (keyEvent.repeatCount == 0 &&
                (keyEvent.eventTime == 0L || keyEvent.eventTime != lastEventTime) &&
                keyEvent.action == KeyEvent.ACTION_DOWN &&
                keyEvent.keyCode == KeyEvent.KEYCODE_HEADSETHOOK)

        // Updated for every key event, ups included. A down at eventTime 5000 counts once, and a
        // second delivery with the same time 5000 fails the check; eventTime 0 is never treated as
        // a repeat.
        lastEventTime = keyEvent.eventTime

        val isKeyUp = keyEvent.repeatCount == 0 &&
                keyEvent.action == KeyEvent.ACTION_UP &&
                keyEvent.keyCode == KeyEvent.KEYCODE_HEADSETHOOK

        // Forcing PTT off needs PTT on and two key ups in a row: the first up sets pttPressed, and
        // the second finds it set and ends PTT.
        val isForcePttOff = run {
            features.isPttOn() && isKeyUp && pttPressed
        }

        // Cleared before the branches, so any event other than a plain key up breaks the pair.
        pttPressed = false

        // A play-pause key down is checked first and wins over every other case.
        val isAssistantPress = keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE

        if (isAssistantPress)
        {
            features.disableAssistant()
            debug(RsmAssistantWarningLog)
            // Tells the user to switch the assistant off (the RSM warning dialog, closed by its button).
            AppComponentHolder.getModule(DialogManager::class.java).addDialogWithoutBundle(RsmWarningDialog::class.java)
        }
        else if (isForcePttOff)
        {
            debug(RsmPttOffForceLog)
            sendPttRequest()
        }
        else if (isKeyUp) {
            pttPressed = true
            debug(RsmKeyUpIgnoreLog)
        }
        else if (isKeyDown) {
            // A counted key down toggles PTT: it is turned off if on, otherwise turned on.
            if (features.isPttOn()) {
                debug(RsmPttOffLog)
                sendPttRequest()
            } else {
                debug(RsmPttOnLog)
                features.onPttDown(2)
            }
        }
        else
        {
            debug(RsmIgnoreLog)
        }
    }

    /**
     * System broadcast path, with the same gate as handleIntentForResult but no result.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && useRsmLogic()) {
            handleRsmIntent(intent)
        } else {
            verbose {"Rsm onReceive skipped useRsmLogic=${useRsmLogic()}"}
        }
    }

    object RsmAssistantWarningLog : () -> String {
        override fun invoke(): String {
            return "<= rsmLogic: RsmWarning, need disable Google Assistant"
        }
    }

    object RsmPttOffForceLog : () -> String {
        override fun invoke(): String {
            return "<= rsmLogic: PTT is on - turning PTT off force, avoid toggle"
        }
    }

    object RsmKeyUpIgnoreLog : () -> String {
        override fun invoke(): String {
            return "<= rsmLogic: isKeyUp - PTT ignore"
        }
    }

    object RsmIgnoreLog : () -> String {
        override fun invoke(): String {
            return "<= rsmLogic: ignore"
        }
    }

    object RsmPttOffLog : () -> String {
        override fun invoke(): String {
            return "<= rsmLogic: PTT is on - turning PTT off"
        }
    }

    object RsmPttOnLog : () -> String {
        override fun invoke(): String {
            return "<= rsmLogic: PTT is off - turning PTT on"
        }
    }

    /**
     * Does nothing while registered; otherwise it reuses or creates the LocalReceiver and listens
     * for the local long-press-up action.
     */
    fun registerLocal(context: Context) {
        debug { "registerLocal: isRegistered=$isRegistered" }
        if (!isRegistered) {
            if (localReceiver == null) {
                localReceiver = LocalReceiver()
            }

            context.registerLocalReceiver(localReceiver!!, IntentFilter("com.norvivex.flex.ptt_long_press_up"))
            isRegistered = true
        }
    }

    /**
     * Failures to unregister are only logged, and the finally block drops localReceiver either
     * way.
     */
    fun unregisterLocal(context: Context) {
        debug { "unregisterLocal: isRegistered=$isRegistered" }
        if (isRegistered) {
            try {
                localReceiver?.let{ context.unregisterLocalReceiver(it) }
            }
            catch (e: Exception) {
                warn { "unregisterLocal: unabled to unregister local receiver: $e" }
            }
            finally {
                localReceiver = null
            }
        }
    }

    /**
     * Every PTT-off path goes through here.
     */
    private fun sendPttRequest() {
        features.onPttUp(2)
    }
}
