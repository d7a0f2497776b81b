/*
 * Resets the state machine's handler whenever invoked, and ignores the CallInfoHolder argument.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call3.CallInfoHolder

internal class BaseSessionResetHandler(
  private val impl: CalroVelStateMachineImpl,
) : (CallInfoHolder) -> Unit {

  override fun invoke(event: CallInfoHolder) {
    impl.handler.reset()
  }
}
