/*
 * Casts the argument to the video-call feature and cancels its call.
 */
package app.sensor.events

import app.videocall.VideoCallFeature

object ShutdownLambda : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        arg as VideoCallFeature
        arg.cancelCall()
    }
}
