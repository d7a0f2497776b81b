package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.PresetSyncUseCase
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses the same "CalroVelBase" qualified controller as ListIdUseCase, so both share that binding.
 */
internal class CalroVelWrapperDefinition : Function2<Scope, ParametersHolder, PresetSyncUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): PresetSyncUseCase {
		return PresetSyncUseCase(scope.get<SchedulerProvider>(), scope.get<CallControllerBase>(qualifier = named("CalroVelBase")))
	}
}
