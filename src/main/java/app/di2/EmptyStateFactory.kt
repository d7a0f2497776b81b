package app.di2

import app.presets.PresetShortcutPolicy
import ps.ParametersHolder
import ss.Scope

/**
 * Builds a policy with no dependencies; scope and parameters are unused.
 */
internal object EmptyStateFactory : (Scope, ParametersHolder) -> PresetShortcutPolicy {
    override fun invoke(scope: Scope, params: ParametersHolder): PresetShortcutPolicy {
        return PresetShortcutPolicy()
    }
}
