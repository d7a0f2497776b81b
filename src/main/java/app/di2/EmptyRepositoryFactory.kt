/*
 * Koin definition that returns a new ShortcutHandler with no constructor arguments. The scope and
 * params are unused.
 */
package app.di2

import app.messages.ShortcutHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyRepositoryFactory : (Scope, ParametersHolder) -> ShortcutHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): ShortcutHandler {
        return ShortcutHandler()
    }
}
