/*
 * Fires a newly built CallRejectMessage into the given call session each time it is invoked.
 */
package com.norvivex.flex.app.main.view

import app.call.BrideVelFeature
import app.call3.CallRejectMessage
import call.session.CallSessionApi

internal fun calroVel(session: CallSessionApi, data: BrideVelFeature){
    session.fire(CallRejectMessage())
}
