/*
 * Creates a FeatureUpdateUseCase from the scope's SchedulerProvider; because the object is
 * internal, it is visible only inside its own module.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.emergency4.FeatureUpdateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureUpdateUseCaseFactory : Function2<Scope, ParametersHolder, FeatureUpdateUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureUpdateUseCase = FeatureUpdateUseCase(
      scope.get<SchedulerProvider>(),
  )
}
