/*
 * Maps the camera key to push-to-talk, but only on devices whose brand is Cat. Key down sets
 * escapePressed and calls onPttDown. Key up clears escapePressed and calls onPttUp. Other keys and
 * other brands return false, leaving the event unhandled. The register, unregister and onPause
 * methods do nothing. CatKeyReceiverDialog reads escapePressed to release PTT when it pauses.
 */
package com.norvivex.flex.service.hardware.cat

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class KeyEventHandler(val controller: DeviceFeatures) : HardwareKeyReceiver {

    /**
     * True from a camera key down until its key up.
     */
    var escapePressed = false

    override fun register(ctx: Context) {}

    override fun unregister() {}

    override fun onPause() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isCatDevice()) {
            AutoTagLogger.debug { "onKeyDown skip" }
            return false
        }

        AutoTagLogger.debug { "onKeyDown" }
        when (keyCode) {
            KeyEvent.KEYCODE_CAMERA -> {
                escapePressed = true
                controller.onPttDown()
                return true
            }
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!isCatDevice()) {
            AutoTagLogger.debug { "onKeyUp skip" }
            return false
        }

        AutoTagLogger.debug { "onKeyUp" }
        when (keyCode) {
            KeyEvent.KEYCODE_CAMERA -> {
                escapePressed = false
                controller.onPttUp()
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Exact, case-sensitive match against Build.BRAND.
         */
        fun isCatDevice() = "Cat" == Build.BRAND
    }
}
