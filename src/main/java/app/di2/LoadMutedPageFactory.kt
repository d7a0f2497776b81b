/*
 * Builds a LoadMutedPage from three scope bindings (the scheduler provider, call controller and
 * chat data repository), in that constructor order, with no call-time parameters.
 */
package app.di2

import call.control.CallController
import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages2.LoadMutedPage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadMutedPageFactory : Function2<Scope, ParametersHolder, LoadMutedPage> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadMutedPage = LoadMutedPage(
      scope.get<SchedulerProvider>(),
      scope.get<CallController>(),
      scope.get<ChatDataRepository>(),
  )
}
