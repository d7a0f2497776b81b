package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.emergency4.EmergencyEnabledUseCase
import call.control.CallController
import call.control.MessageSource
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two dependencies are found by name, "CalroVelInteractor" and "CalroVelDataRepository"; renaming
 * either registration breaks this lookup, while the other three are found unqualified.
 */
internal object CalroVelManagerFactory : (Scope, ParametersHolder) -> CalroVelManager {
    override fun invoke(scope: Scope, params: ParametersHolder): CalroVelManager {
        return CalroVelManager(
            scope.get<CallControllerBase>(named("CalroVelInteractor"), null),
            scope.get<MessageSource>(named("CalroVelDataRepository"), null),
            scope.get<CallController>(null, null),
            scope.get<SchedulerProvider>(null, null),
            scope.get<EmergencyEnabledUseCase>(null, null)
        )
    }
}
