/*
 * No-argument callback that calls finishSession on the call session given at construction.
 */
package com.norvivex.flex.app.main.view

import call.session.CallSessionApi

class FinishSessionSecondLambda(private val callSession: CallSessionApi) : Function0<Unit> {
  override fun invoke() {
    callSession.finishSession()
  }
}
