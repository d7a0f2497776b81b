package app.di2

import app.settings.SettingsStore
import com.norvivex.flex.AppConfig
import di.parameter.ParametersHolder
import di.scope.Scope
import org.koin.android.ext.koin.b

/**
 * AppConfig takes the value from scope.b() first and the settings store second.
 */
private object ConfigDefinition : Function2<Scope, ParametersHolder, AppConfig> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AppConfig {
		return AppConfig(scope.b(), scope.get<SettingsStore>())
	}
}
