/*
 * Fires a newly created CalroVelStateMachine.EventRestoreCall into the supplied call session and
 * returns the result of fire.
 */
package com.norvivex.flex.app.main.view

import call.session.CallSessionApi
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachine
import calrovel.CalroVelFeature

internal fun restoreCall(session: CallSessionApi, data: CalroVelFeature) =
    session.fire(CalroVelStateMachine.EventRestoreCall())
