/*
 * Koin definition that returns a new PresetSource built with no dependencies. The scope and params
 * are not used.
 */
package app.di2

import app.shortcut.PresetSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigFactory : (Scope, ParametersHolder) -> PresetSource {
    override fun invoke(scope: Scope, params: ParametersHolder): PresetSource {
        return PresetSource()
    }
}
