/*
 * Koin definition that returns a new PresetShortcutPolicy with no constructor arguments, ignoring
 * both the scope and the params.
 */
package app.di2

import shortcutlist.PresetShortcutPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyStateFactory : (Scope, ParametersHolder) -> PresetShortcutPolicy {
    override fun invoke(scope: Scope, params: ParametersHolder): PresetShortcutPolicy {
        return PresetShortcutPolicy()
    }
}
