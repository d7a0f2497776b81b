/*
 * Builds a ShortcutStoreImpl the same way PresetShortcutDaoProvider builds its DAO:
 * DatabaseSessionSource comes from AppComponentHolder and UserNameProvider from the scope, passed
 * in that order.
 */
package app.di2

import app.di.AppComponentHolder
import app.fileio.UserNameProvider
import app.messages.ShortcutStoreImpl
import app.store.DatabaseSessionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShortcutStoreProvider : Function2<Scope, ParametersHolder, ShortcutStoreImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutStoreImpl = ShortcutStoreImpl(
      AppComponentHolder.getModule(DatabaseSessionSource::class.java),
      scope.get<UserNameProvider>(),
  )
}
