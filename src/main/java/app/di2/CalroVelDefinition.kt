package app.di2

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.presets.ui.ListIdUseCase
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The call controller must be the one registered under the "CalroVelBase" name; an unqualified
 * lookup would resolve a different binding.
 */
internal class CalroVelDefinition : Function2<Scope, ParametersHolder, ListIdUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ListIdUseCase {
		return ListIdUseCase(scope.get<SchedulerProvider>(), scope.get<CallControllerBase>(qualifier = named("CalroVelBase")))
	}
}
