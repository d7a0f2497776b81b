/*
 * Restores a call by firing a newly built CallEvent.RestoreCall into the supplied call session.
 */
package com.norvivex.flex.app.main.view

import app.call5.CallEvent
import app.videocall.VideoCallFeature
import call.session.CallSessionApi

internal fun restoreVideoFeature(e: VideoCallFeature, session: CallSessionApi) : Unit {
    session.fire(CallEvent.RestoreCall())
}
