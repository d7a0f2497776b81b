/*
 * Wires a LoadYearlyPage with the same three scope bindings, in the same order, as
 * LoadMutedPageFactory uses; only the constructed class differs.
 */
package app.di2

import call.control.CallController
import app.chat6.ChatDataRepository
import app.diff2.SchedulerProvider
import app.messages2.LoadYearlyPage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadYearlyPageFactory : Function2<Scope, ParametersHolder, LoadYearlyPage> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadYearlyPage = LoadYearlyPage(
      scope.get<SchedulerProvider>(),
      scope.get<CallController>(),
      scope.get<ChatDataRepository>(),
  )
}
