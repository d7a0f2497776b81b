package app.di2

import call.control.CallController
import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages2.LoadMutedPage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Same three dependencies in the same order as LoadYearlyPage; the ParametersHolder is ignored.
 */
object LoadMutedPageFactory : Function2<Scope, ParametersHolder, LoadMutedPage> {
  override fun invoke(p1: Scope, p2: ParametersHolder): LoadMutedPage = LoadMutedPage(
      p1.get<SchedulerProvider>(),
      p1.get<CallController>(),
      p1.get<ChatDataRepository>(),
  )
}
