package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.ChannelStreamUseCase
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses the same "CalroVelBase" qualified controller as ListIdUseCase, so both share that binding.
 */
internal class CalroVelWrapperDefinition : Function2<Scope, ParametersHolder, ChannelStreamUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelStreamUseCase {
		return ChannelStreamUseCase(scope.get<SchedulerProvider>(), scope.get<CallControllerBase>(qualifier = named("CalroVelBase")))
	}
}
