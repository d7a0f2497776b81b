package app.di2

import com.norvivex.flex.SettingsStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the flex SettingsStore, built from whatever scope.androidContext() resolves in this scope.
 */
internal object FlexSingleDefinition : Function2<Scope, ParametersHolder, SettingsStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsStore {
        return SettingsStore(scope.androidContext())
    }
}
