/*
 * Koin definition building LoadArchivedPage from a scheduler provider, a source and a repository,
 * all three resolved from the scope by type.
 */
package app.di2

import app.messages2.LoadArchivedPage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactFactoryDefinition : Function2<Scope, ParametersHolder, LoadArchivedPage> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadArchivedPage = LoadArchivedPage(
    schedulerProvider = scope.get(),
    source = scope.get(),
    repository = scope.get()
  )
}
