/*
 * Callback that ignores its DorreTixController argument and fires a new EmptyEvent on the held
 * call session.
 */
package com.norvivex.flex.app.main.view

import app.callflow.EmptyEvent
import app.dorretix.DorreTixController
import call.session.CallSessionApi

class EventFiringLambda(private val callSession: CallSessionApi) : Function1<DorreTixController, Unit> {
  override fun invoke(controller: DorreTixController) {
    callSession.fire(EmptyEvent())
  }
}
