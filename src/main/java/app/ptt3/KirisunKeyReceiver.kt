/*
 * Maps hardware keys and external PTT intents on supported models to DeviceFeatures actions.
 * onKeyDown mostly decides whether a key is consumed, and most actions run in onKeyUp. The shift
 * key sets sideKeyHeld on down and clears it on up, and the volume keys change channels only while
 * it is set. Each handler returns true when it consumes the event and false to leave it to the
 * system.
 */
package app.ptt3

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.annotation.RequiresApi
import app.analytics.debug
import app.analytics.verbose
import app.device.BaseIntentReceiver
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import app.ui.support.modelContains

class KirisunKeyReceiver(
    private val host: DeviceFeatures
) : BaseIntentReceiver(), HardwareKeyReceiver {
    /**
     * True between SHIFT_LEFT down and up; it turns the volume keys into channel keys.
     */
    private var sideKeyHeld = false
    /**
     * Notified on every key-up past the support check, before any action, with a null view.
     */
    val keyListeners = mutableListOf<View.OnKeyListener>()

    /**
     * Calls host.onChannelDown only when the flag is set, and reports whether it did.
     */
    private fun channelUp(isVolumePushed: Boolean): Boolean =
        if (isVolumePushed) {
            debug(TAG) { "Kirisun channelUp isVolumePushed=$isVolumePushed" }
            host.onChannelDown()
            true
        } else
            false

    @RequiresApi(Build.VERSION_CODES.P)
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (!isSupported) return false

        verbose(TAG) { "Kirisun KeyDown model=${Build.MODEL} keyCode=$keyCode keyEvent=$keyEvent source=${keyEvent.source}" }

        when (keyCode) {
            KeyEvent.KEYCODE_SHIFT_LEFT -> {
                sideKeyHeld = true
                return true
            }

            // F2 is consumed on down so that its action runs once, on key-up.
            KeyEvent.KEYCODE_F2 -> return true

            // Volume keys are consumed only while the side key is held; otherwise false lets the
            // system change the volume. For example, with shift held, volume-up down returns true
            // and its key-up calls onChannelUp.
            KeyEvent.KEYCODE_VOLUME_UP -> {
                return sideKeyHeld
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                return sideKeyHeld
            }
            KEYCODE_EMERGENCY -> {
                    // Only the first down event (repeatCount 0) toggles emergency; auto-repeats
                    // while the key is held are consumed without acting.
                    return if (keyEvent.repeatCount == 0) {
                        debug(TAG) { "Kirisun toggleEmergency" }
                        host.toggleEmergency()
                        true
                    } else true
            }
        }

        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            //user numpad pressed
            if (keyEvent.source == 204) return false

            debug(TAG) { "Kirisun openUserList" }
            host.openUserList()
            return true
        }

        return false
    }

    @RequiresApi(Build.VERSION_CODES.P)
    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (!isSupported) return false

        verbose(TAG) { "Kirisun KeyUp model=${Build.MODEL} keyCode=$keyCode keyEvent=$keyEvent" }

        // Listeners run before the when below, so they also see keys this method returns false
        // for.
        keyListeners.forEach { it.onKey(null, keyCode, keyEvent) }

        when (keyCode) {

            KEYCODE_EMERGENCY -> {
                debug(TAG) { "Kirisun toggleEmergencyUp" }
                host.toggleEmergencyUp()
                return true
            }

            KeyEvent.KEYCODE_POUND -> {
                debug(TAG) { "Kirisun makeBrideVelToSelectedUser direct=true" }
                host.makeBrideVelToSelectedUser()
                return true
            }

            // With the side key held, this calls onChannelDown and consumes the event; without it,
            // it returns false.
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                return channelUp(sideKeyHeld)
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                return if (sideKeyHeld) {
                    debug(TAG) { "Kirisun channelDown" }
                    host.onChannelUp()
                    true
                } else false
            }

            // F2, F3, F1 and the matched DPAD, BACK and CENTER cases fall through to the final
            // return true.
            KeyEvent.KEYCODE_F2 -> {
                debug(TAG) { "Kirisun muteToggleCurrentChannel" }
                host.muteToggleCurrentChannel()
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // The scan code picks the action: 65 opens the main menu, 108 calls onChannelUp,
                // and any other is not consumed.
                when (keyEvent.scanCode) {
                    65 -> {
                        debug(TAG) { "Kirisun openMainMenu" }
                        host.openMainMenu()
                    }
                    108 -> {
                        debug { "channelDown, source=${keyEvent.source}" }
                        debug(TAG) { "Kirisun channelDown" }
                        host.onChannelUp()
                    }
                    else -> return false
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Scan code 66 closes the main menu, and 103 reaches onChannelDown through
                // channelUp(true), whose result is ignored.
                when (keyEvent.scanCode) {
                    66 -> {
                        debug(TAG) { "Kirisun closeMainMenu" }
                        host.closeMainMenu()
                    }
                    103 -> {
                        debug { "channelUp, source=${keyEvent.source}" }
                        channelUp(true)
                    }
                    else -> return false
                }
            }

            KeyEvent.KEYCODE_F3 -> {
                debug(TAG) { "Kirisun openHistoryList" }
                host.openHistoryList()
            }

            KeyEvent.KEYCODE_SHIFT_LEFT -> {
                sideKeyHeld = false
            }

            KeyEvent.KEYCODE_F1 -> {
                debug(TAG) { "Kirisun makeBrideVelToDispatcher" }
                host.makeBrideVelToDispatcher()
            }

            KeyEvent.KEYCODE_BACK -> {
                debug(TAG) { "Kirisun onRedButtonClick source=${keyEvent.source}" }

                // Sources 201 to 203 reset the screens before opening the main screen; BACK from
                // any other source is left to the system.
                when (keyEvent.source) {
                    201, 202, 203 -> {
                        host.resetScreens()
                        debug(TAG) { "Kirisun openMainScreen" }
                        host.openMainScreen()
                    }
                    else -> return false
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                debug(TAG) { "Kirisun onGreenButtonClick source=${keyEvent.source}" }
                // Source 204 is not consumed, 202 accepts a ringing call, and every other source
                // opens the user list.
                when (keyEvent.source) {
                    204 -> return false
                    202 -> host.acceptRinging()
                    else -> {
                        debug(TAG) { "Kirisun openUserList" }
                        host.openUserList()
                    }
                }
            }

            else -> return false
        }

        return true
    }

    override fun register(ctx: Context) {
    }

    override fun unregister() {
    }

    override fun onPause() {
    }

    companion object {
        private const val TAG = "KirisunHardwareReceiver"
        private const val KEYCODE_EMERGENCY = 260
        const val ACTION_UP = "android.intent.action.EXT_PTT.up"
        const val ACTION_DOWN = "android.intent.action.EXT_PTT.down"

        /**
         * Evaluated once when the companion is initialized; both key handlers return false
         * immediately while it is false.
         */
        val isSupported = modelContains("M50")
        val FILTER_ACTIONS = arrayOf(ACTION_DOWN, ACTION_UP)
        val MODELS = arrayOf("M50")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when(intent?.action) {
            ACTION_DOWN -> host.onPttDown()
            ACTION_UP -> host.onPttUp()
        }
    }

    override fun intentFilters(): Array<String> =  FILTER_ACTIONS
}
