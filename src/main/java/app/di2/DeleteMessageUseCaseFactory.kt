/*
 * Builds a DeleteMessageUseCase from the scope's SchedulerProvider and ChatDataRepository; it
 * needs no call-time parameters, and each invocation yields a new instance.
 */
package app.di2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages2.DeleteMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeleteMessageUseCaseFactory : Function2<Scope, ParametersHolder, DeleteMessageUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteMessageUseCase = DeleteMessageUseCase(
      scope.get<SchedulerProvider>(),
      scope.get<ChatDataRepository>(),
  )
}
