package app.di2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.koin.ParametersHolder
import app.koin.Scope
import app.messages2.DeleteMessageUseCase

/**
 * Builds a DeleteMessageUseCase from the scope; the ParametersHolder is ignored, so no call-site
 * parameters are needed.
 */
object DeleteMessageUseCaseFactory : Function2<Scope, ParametersHolder, DeleteMessageUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DeleteMessageUseCase = DeleteMessageUseCase(
      p1.get<SchedulerProvider>(),
      p1.get<ChatDataRepository>(),
  )
}
