/*
 * Assembles CalroVelStateMachineImpl from six dependencies resolved from the scope: a named
 * participant controller, the call state machine, the call listener, the channel and call
 * controllers, and the scheduler provider.
 */
package app.di2

import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import app.diff2.SchedulerProvider
import call.control.CallController
import call.control.ChannelController
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Being internal, it can only be referenced from code in the same Kotlin module, and each get call
 * fails with an exception if its type has no matching definition.
 */
internal class CalroVelStateMachineFactory : Function2<Scope, ParametersHolder, CalroVelStateMachineImpl> {
    /**
     * The arguments are evaluated left to right, so one missing binding stops resolution before
     * the later ones are looked up.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CalroVelStateMachineImpl {
        // CallParticipantController must come from the "CalroVelSipHandler" named binding, not the
        // default one.
        return CalroVelStateMachineImpl(scope.get(CallParticipantController::class, named("CalroVelSipHandler"), null), scope.get(CallStateMachine::class, null, null), scope.get(CallListener::class, null, null), scope.get(ChannelController::class, null, null), scope.get(CallController::class, null, null), scope.get(SchedulerProvider::class, null, null))
    }
}
