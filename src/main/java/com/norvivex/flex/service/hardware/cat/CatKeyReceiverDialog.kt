/*
 * Dialog that releases push-to-talk if it pauses while its KeyEventHandler reports the camera key
 * still held, so PTT is not left down once the dialog leaves the foreground.
 */
package com.norvivex.flex.service.hardware.cat

import app.analytics.AutoTagLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.norvivex.flex.SettingsStore
import app.covert.ui.ShadowCardDialogFragment

class CatKeyReceiverDialog(private val keyHandler: KeyEventHandler) : ShadowCardDialogFragment(), KoinComponent  {

    private val service: SettingsStore by lazy {
        get<SettingsStore>()
    }

    override fun onPause() {
        AutoTagLogger.info { "onPause" }

        super.onPause()
        // escapePressed is set on camera key down and cleared on key up; super.onPause runs first.
        if (keyHandler.escapePressed) {
            keyHandler.controller.onPttUp()
        }
    }

    override fun onResume() {
        AutoTagLogger.info { "onResume" }
        super.onResume()
    }
}
