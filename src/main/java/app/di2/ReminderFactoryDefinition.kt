/*
 * Koin definition building LoadVersionedPage from a scheduler provider, a source and a repository,
 * each resolved from the scope by type; the parameters are ignored.
 */
package app.di2

import app.messages2.LoadVersionedPage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReminderFactoryDefinition : Function2<Scope, ParametersHolder, LoadVersionedPage> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadVersionedPage = LoadVersionedPage(
    schedulerProvider = scope.get(),
    source = scope.get(),
    repository = scope.get()
  )
}
