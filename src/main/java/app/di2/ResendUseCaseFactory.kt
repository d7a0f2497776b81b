package app.di2

import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.koin.ParametersHolder
import app.koin.Scope
import app.messages2.ResendUseCase

/**
 * Builds a ResendUseCase from the scheduler and chat repository; the ParametersHolder is ignored.
 */
object ResendUseCaseFactory : Function2<Scope, ParametersHolder, ResendUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ResendUseCase = ResendUseCase(
      p1.get<SchedulerProvider>(),
      p1.get<ChatDataRepository>(),
  )
}
