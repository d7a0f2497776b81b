/*
 * Broadcast receiver that turns hotkey intents into DeviceFeatures calls for PTT, P1, SOS and a
 * rotary knob. Turning the knob changes the channel or the volume, depending on a mode flag.
 * Pressing the knob flips that flag and reports the new mode. intentFilters returns the same eight
 * actions that onReceive handles, and any other action, or a null intent, is ignored.
 */
package app.hotkey2

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class HotkeyReceiver(
    private val controller: DeviceFeatures,
) : BaseIntentReceiver() {
    /**
     * When true, a right turn steps the channel down and a left turn steps it up. When false, the
     * same directions lower and raise the volume.
     */
    private var rotaryFlag = true

    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        when (intent?.action) {
            "alk.hotkey.ptt.down" -> controller.onPttDown()
            "alk.hotkey.ptt.up" -> controller.onPttUp()
            "alk.hotkey.p1.down" -> controller.onP1()
            "alk.hotkey.rotary.right" ->
                if (rotaryFlag) controller.onChannelDown() else controller.volumeDown()

            "alk.hotkey.rotary.left" ->
                if (rotaryFlag) controller.onChannelUp() else controller.volumeUp()

            "alk.hotkey.rotary.down" -> {
                rotaryFlag = !rotaryFlag
                controller.onKnobToggle(rotaryFlag)
            }

            "alk.hotkey.sos.down" -> controller.toggleEmergency(true)
            "alk.hotkey.sos.up" -> controller.toggleEmergencyUp()
        }
    }

    override fun intentFilters(): Array<String> = HOTKEY_ACTIONS

    companion object {
        val HOTKEY_ACTIONS =
            arrayOf(
                "alk.hotkey.ptt.down",
                "alk.hotkey.ptt.up",
                "alk.hotkey.p1.down",
                "alk.hotkey.rotary.right",
                "alk.hotkey.rotary.left",
                "alk.hotkey.rotary.down",
                "alk.hotkey.sos.down",
                "alk.hotkey.sos.up",
            )

        val DEVICE_NAMES = arrayOf("e360")
    }
}
