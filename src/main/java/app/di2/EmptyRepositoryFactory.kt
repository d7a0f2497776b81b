package app.di2

import app.messages.ShortcutHandler
import ps.ParametersHolder
import ss.Scope

/**
 * Builds a handler with no dependencies; scope and parameters are unused.
 */
internal object EmptyRepositoryFactory : (Scope, ParametersHolder) -> ShortcutHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): ShortcutHandler {
        return ShortcutHandler()
    }
}
