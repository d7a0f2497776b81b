/*
 * Koin definition that builds a MessageStreamUseCase around the scope's SchedulerProvider and
 * ignores caller parameters.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.MessageStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceFactoryDefinition : Function2<Scope, ParametersHolder, MessageStreamUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MessageStreamUseCase {
		return MessageStreamUseCase(scope.get<SchedulerProvider>())
	}
}
