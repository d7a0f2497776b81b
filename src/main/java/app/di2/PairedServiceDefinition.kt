/*
 * Koin definition that builds a DatabaseShortcutStore from the DatabaseSessionSource and the
 * UserNameProvider resolved in the scope, passed in that order. Caller parameters are not used.
 */
package app.di2

import app.fileio.UserNameProvider
import app.shortcut.sync.DatabaseShortcutStore
import app.store.DatabaseSessionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PairedServiceDefinition : Function2<Scope, ParametersHolder, DatabaseShortcutStore> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseShortcutStore {
		return DatabaseShortcutStore(scope.get<DatabaseSessionSource>(), scope.get<UserNameProvider>())
	}
}
