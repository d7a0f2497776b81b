/*
 * Builds the EllaVel state machine implementation from a named participant controller and five
 * unnamed bindings: the call state machine, a call listener, the channel and call controllers, and
 * the scheduler provider.
 */
package app.di2

import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import call.control.ChannelController
import call.control.CallController
import app.diff2.SchedulerProvider
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The participant controller is the one registered under the "EllaVelSipHandler" name; an unnamed
 * binding would not match here.
 */
internal object EllaVelStateMachineFactory : Function2<Scope, ParametersHolder, EllaVelStateMachineImpl> {
  /**
   * Lookups run in argument order, so a missing binding early in the list fails before the later
   * ones are tried.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): EllaVelStateMachineImpl =
      EllaVelStateMachineImpl(
          scope.get<CallParticipantController>(
              named("EllaVelSipHandler"),
          ),
          scope.get<CallStateMachine>(),
          scope.get<CallListener>(),
          scope.get<ChannelController>(),
          scope.get<CallController>(),
          scope.get<SchedulerProvider>(),
      )
}
