/*
 * Koin definition building AcknowledgeUseCase from a scheduler and a repository resolved from the
 * scope by type; the parameters are ignored.
 */
package app.di2

import app.messages2.AcknowledgeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsFactoryDefinition : Function2<Scope, ParametersHolder, AcknowledgeUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AcknowledgeUseCase = AcknowledgeUseCase(
    scheduler = scope.get(),
    repository = scope.get()
  )
}
