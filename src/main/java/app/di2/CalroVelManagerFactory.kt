package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.emergency4.EmergencyEnabledUseCase
import app.qualifiers.QualifierFactory
import call.control.CallController
import call.control.MessageSource
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import ps.ParametersHolder
import ss.Scope

/**
 * Two dependencies are found by name, "CalroVelInteractor" and "CalroVelDataRepository"; renaming
 * either registration breaks this lookup, while the other three are found unqualified.
 */
internal object CalroVelManagerFactory : (Scope, ParametersHolder) -> CalroVelManager {
    override fun invoke(scope: Scope, params: ParametersHolder): CalroVelManager {
        return CalroVelManager(
            scope.b<CallControllerBase>(QualifierFactory.named("CalroVelInteractor"), null),
            scope.b<MessageSource>(QualifierFactory.named("CalroVelDataRepository"), null),
            scope.b<CallController>(null, null),
            scope.b<SchedulerProvider>(null, null),
            scope.b<EmergencyEnabledUseCase>(null, null)
        )
    }
}
