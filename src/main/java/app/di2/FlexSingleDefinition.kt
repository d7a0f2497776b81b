package app.di2

import com.norvivex.flex.SettingsStore
import di.parameter.ParametersHolder
import di.scope.Scope
import org.koin.android.ext.koin.b

/**
 * Factory for the flex SettingsStore, built from whatever scope.b() resolves in this scope.
 */
private object FlexSingleDefinition : Function2<Scope, ParametersHolder, SettingsStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsStore {
        return SettingsStore(scope.b())
    }
}
