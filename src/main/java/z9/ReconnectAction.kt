package z9

import android.media.AudioManager
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call3.BrideVelController
import app.di.AppComponentHolder
import callinfo.CallInfo.CallRequestEvent
import io.reactivex.functions.Action

/**
 * Run three seconds after a call ended (BrideVelController.scheduleReconnect; kind 1: the
 * individual call): unless a new call started meanwhile, the audio goes back from the mode the
 * active call set to the normal mode, so push-to-talk plays as before the call.
 */
class ReconnectAction(private val controller: BrideVelController, private val kind: Int) : Action {
    override fun run() {
        if (controller.callStatus.value == CallRequestEvent.ENDED) {
            AutoTagLogger.debug { "call $kind ended: audio mode normal" }
            AppComponentHolder.getModule(PhoneControl::class.java)?.setMode(AudioManager.MODE_NORMAL)
        }
    }
}
