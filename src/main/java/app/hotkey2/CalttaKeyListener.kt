/*
 * Maps hardware key events to DeviceFeatures actions. The volume keys change the channel or the
 * volume, depending on a knob mode that ENTER toggles, and key 266 triggers P1. Key-down handles
 * the volume keys and swallows ENTER and 266, so those two act only on key-up. Key-up consumes the
 * volume keys too and passes every other key on. The register, unregister and pause hooks do
 * nothing.
 */
package app.hotkey2

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class CalttaKeyListener(
    private val controller: DeviceFeatures,
) : HardwareKeyReceiver {
    /**
     * True means the volume keys step channels. It starts in channel mode and flips on each ENTER
     * release.
     */
    private var rotaryFlag = true

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        AutoTagLogger.debug { "Caltta onKeyDown keyCode=$keyCode keyEvent=$event" }

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP ->
                if (rotaryFlag) controller.onChannelUp() else controller.volumeUp()

            KeyEvent.KEYCODE_VOLUME_DOWN ->
                if (rotaryFlag) controller.onChannelDown() else controller.volumeDown()

            KeyEvent.KEYCODE_ENTER, 266 -> {
                // consumed here, handled on key up
            }

            else -> return false
        }
        return true
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        AutoTagLogger.debug { "Caltta onKeyUp keyCode=$keyCode keyEvent=$event" }

        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                rotaryFlag = !rotaryFlag
                controller.onKnobToggle(rotaryFlag)
                true
            }

            266 -> {
                controller.onP1()
                true
            }

            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> true
            else -> false
        }
    }

    override fun register(ctx: Context) {
    }

    override fun unregister() {
    }

    override fun onPause() {
    }
}
