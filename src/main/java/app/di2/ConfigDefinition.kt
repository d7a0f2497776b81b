package app.di2

import com.norvivex.flex.SettingsStore
import com.norvivex.flex.AppConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AppConfig takes the value from scope.androidContext() first and the settings store second.
 */
internal object ConfigDefinition : Function2<Scope, ParametersHolder, AppConfig> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AppConfig {
		return AppConfig(scope.androidContext(), scope.get<SettingsStore>())
	}
}
