/*
 * Builds a PresetShortcutDaoImpl from the DatabaseSessionSource held by AppComponentHolder and the
 * scope's UserNameProvider; a Koin binding for DatabaseSessionSource would not be used here.
 */
package app.di2

import app.communication.shortcut.PresetShortcutDaoImpl
import app.di.AppComponentHolder
import app.fileio.UserNameProvider
import app.store.DatabaseSessionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PresetShortcutDaoProvider : Function2<Scope, ParametersHolder, PresetShortcutDaoImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PresetShortcutDaoImpl = PresetShortcutDaoImpl(
      AppComponentHolder.getModule(DatabaseSessionSource::class.java),
      scope.get<UserNameProvider>(),
  )
}
