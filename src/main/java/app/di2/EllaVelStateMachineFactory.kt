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
  override fun invoke(p1: Scope, p2: ParametersHolder): EllaVelStateMachineImpl =
      EllaVelStateMachineImpl(
          p1.get<CallParticipantController>(
              named("EllaVelSipHandler"),
          ),
          p1.get<CallStateMachine>(),
          p1.get<CallListener>(),
          p1.get<ChannelController>(),
          p1.get<CallController>(),
          p1.get<SchedulerProvider>(),
      )
}
