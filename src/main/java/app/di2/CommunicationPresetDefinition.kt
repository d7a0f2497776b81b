/*
 * Koin definition building PresetShortcutRepository from a dao, a helper and a mapper, each
 * resolved from the scope by its declared type; the parameters are ignored.
 */
package app.di2

import app.communication.shortcut.PresetShortcutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommunicationPresetDefinition : Function2<Scope, ParametersHolder, PresetShortcutRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresetShortcutRepository = PresetShortcutRepository(
        dao = scope.get(),
        helper = scope.get(),
        mapper = scope.get()
    )
}
