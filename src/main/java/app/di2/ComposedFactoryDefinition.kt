/*
 * Koin definition for PresetTitleGenerator; three of its arguments are resolved by type from the
 * scope.
 */
package app.di2

import app.di.AppComponentHolder
import app.ui.presets.PresetTitleGenerator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ComposedFactoryDefinition :
    Function2<Scope, ParametersHolder, PresetTitleGenerator> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PresetTitleGenerator {
        // The third argument is read from AppComponentHolder.resources2 rather than from the Koin
        // scope.
        return PresetTitleGenerator(scope.get(), scope.get(), AppComponentHolder.resources2, scope.get())
    }
}
