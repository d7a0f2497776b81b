/*
 * Internal Koin definition that constructs a ShortcutCache from four by-type lookups in the scope,
 * ignoring call parameters.
 */
package app.di2

import app.shortcut.sync.ShortcutCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComposedServiceDefinition :
    Function2<Scope, ParametersHolder, ShortcutCache> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutCache {
        return ShortcutCache(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
