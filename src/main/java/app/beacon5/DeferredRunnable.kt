/*
 * An RxJava 3 Action: for kind 0 it calls onFinish on a view model; otherwise it sets the call
 * screen's delay and turns its speaker off.
 */
package app.beacon5

import app.videocall.VideoCallFeature
import io.reactivex.rxjava3.functions.Action

class DeferredRunnable(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        if (kind == 0) (target as BeldaRixViewModel).onFinish()
        else {
            val feature = target as VideoCallFeature
            // Both calls are skipped when callScreen is null.
            feature.callScreen?.setDelay(14)
            feature.callScreen?.setSpeaker(false)
        }
    }
}
