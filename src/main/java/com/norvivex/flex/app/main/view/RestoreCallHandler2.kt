/*
 * Fires a new EllaVelStateMachine.EventRestoreCall into the given call session and returns
 * whatever fire returns.
 */
package com.norvivex.flex.app.main.view

import app.call.log.FeatureContract
import call.session.CallSessionApi
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine

internal fun restoreCall(session: CallSessionApi, data: FeatureContract) =
    session.fire(EllaVelStateMachine.EventRestoreCall())
