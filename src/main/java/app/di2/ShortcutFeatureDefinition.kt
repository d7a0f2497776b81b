/*
 * Koin definition building ShortcutRepository from a store, a converter and a mapper, each
 * resolved from the scope by its declared type.
 */
package app.di2

import app.messages.ShortcutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShortcutFeatureDefinition : Function2<Scope, ParametersHolder, ShortcutRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutRepository = ShortcutRepository(
        store = scope.get(),
        converter = scope.get(),
        mapper = scope.get()
    )
}
