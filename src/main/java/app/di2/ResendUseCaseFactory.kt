/*
 * Creates a ResendUseCase from the scope's SchedulerProvider and ChatDataRepository, the same two
 * bindings, in the same order, that DeleteMessageUseCaseFactory uses.
 */
package app.di2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages2.ResendUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResendUseCaseFactory : Function2<Scope, ParametersHolder, ResendUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ResendUseCase = ResendUseCase(
      scope.get<SchedulerProvider>(),
      scope.get<ChatDataRepository>(),
  )
}
