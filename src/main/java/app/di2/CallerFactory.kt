/*
 * Koin definition function that builds a WorkgroupsUseCase from the scope's EmergencyGateway and
 * SchedulerProvider.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.workgroups.WorkgroupsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallerFactory : (Scope, ParametersHolder) -> WorkgroupsUseCase
{
    // Both dependencies are looked up without a qualifier or parameters.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : WorkgroupsUseCase { return WorkgroupsUseCase(scope.get(EmergencyGateway::class, null, null), scope.get(SchedulerProvider::class, null, null)) }
}
