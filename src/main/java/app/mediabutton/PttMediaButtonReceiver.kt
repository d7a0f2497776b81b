/*
 * A broadcast receiver that turns ACTION_MEDIA_BUTTON intents into push-to-talk toggles on
 * DeviceFeatures. Each intent passes a chain of early exits: a debounce window, the PTT
 * media-button option, a double-press emergency check, a device-model filter and a duplicate
 * event-time filter. A fresh key-down then flips PTT, pressing it if off and releasing it if on.
 * The timestamps are volatile fields shared by every delivery to one instance, and both supplier
 * lambdas are read per intent, so setting changes apply at once.
 */
package app.mediabutton

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.media.session.MediaButtonReceiver
import app.analytics.AutoTagLogger
import app.ui.support.modelContains
import app.diagnostics.DeviceFeatures

open class PttMediaButtonReceiver(
        private val features: DeviceFeatures,
        private val isHWIntentPttMediaButton: () -> Boolean,
        private val isHWIntentUseDoubleClickForEmergency: () -> Boolean
) : MediaButtonReceiver() {

    /**
     * Wall-clock time of the last intent that got past the debounce check.
     */
    private @Volatile var lastReceiveTime: Long = 0L
    private @Volatile var lastEventTime: Long = 0L

    /**
     * Wall-clock time of the previous intent that reached the double-press check, whether it was a
     * down or an up.
     */
    private @Volatile var lastButtonTime: Long = 0L

    init {
        AutoTagLogger.debug { "init" }
        lastEventTime = System.currentTimeMillis()
    }

    final override fun onReceive(context: Context?, intent: Intent?) {
        AutoTagLogger.debug { StringBuilder("=>onReceive intent=").append(intent).toString() }

        var isHandled = true

        if (intent?.action == Intent.ACTION_MEDIA_BUTTON) {
            val now = System.currentTimeMillis()
            val event = intent.getParcelableExtra<KeyEvent?>(Intent.EXTRA_KEY_EVENT)
            // An event with eventTime 0 gets a 200 ms window; any other event, or a missing one,
            // gets 100 ms.
            val delay = if (event?.eventTime == 0L) 200 else 100
            // Example: with a 100 ms window, an intent 80 ms after the last accepted one is
            // dropped and does not move lastReceiveTime.
            if (Math.abs(now - lastReceiveTime) <= delay) {
                AutoTagLogger.debug { "<=onReceive by delay" }
                return
            }
            lastReceiveTime = now

            // lastReceiveTime is already updated at this point, so intents rejected by the
            // disabled option still restart the debounce window.
            if (!isHWIntentPttMediaButton()) {
                AutoTagLogger.debug { "<=onReceive by option" }
                return
            }

            // Example: down at 0, up at 150, down at 400 gives 400 - 150 = 250, which is under
            // 600, so emergency is toggled; the PTT toggle below still runs.
            if (Math.abs(now - lastButtonTime) < 600 && event?.action == KeyEvent.ACTION_DOWN && isHWIntentUseDoubleClickForEmergency()) {
                features.toggleEmergency(true)
            }

            lastButtonTime = now

            // On this one device model, events from input devices 6 and 11 are consumed here
            // without any PTT action.
            if (modelContains("Smart-Ex 01") && (
                            (6 == event?.deviceId)
                                    || (11 == event?.deviceId))) {
                isHandled = true
                AutoTagLogger.debug { StringBuilder("<=onReceive MODEL_ECOM event=").append(event).append(" isHandled=").append(isHandled).toString() }
                return
            }

            if (event != null) {
                val eventTime = event.eventTime
                // A repeated nonzero eventTime counts as the same key event arriving again and is
                // dropped; eventTime 0 is never treated as a duplicate.
                if (eventTime != 0L && eventTime == lastEventTime) {
                    isHandled = true
                    AutoTagLogger.debug { StringBuilder("<=onReceive last=").append(lastEventTime).append(" event=").append(event)
                            .append(" isHandled=").append(isHandled).append(' ').toString()
                    }
                    return
                }
                lastEventTime = eventTime
            }

            // Only the first key-down of a press toggles PTT, with source 2; auto-repeat downs and
            // key-ups leave PTT as it is.
            if (event?.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                isHandled = true
                if (!features.isPttOn()) {
                    features.onPttDown(2)
                } else {
                    features.onPttUp(2)
                }
            } else if (KeyEvent.ACTION_UP == event?.action) {
                if (features.isPttOn()) {
                    isHandled = true
                }
            }

            if (!isHandled) {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    features.onPttDown(0)
                } else if ((KeyEvent.ACTION_UP == event?.action) || (MotionEvent.ACTION_CANCEL == event?.action)) {
                    features.onPttUp(0)
                }

                isHandled = true
            }
        }

        AutoTagLogger.debug { "<=onReceive" }
    }

}
