/*
 * Builds a ComponentHolder from the Android context, the SettingsStore and AppSettings2. The
 * context lookup requires Koin to have been started with an Android context.
 */
package app.di2

import connect.ComponentHolder
import com.norvivex.flex.AppSettings2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore
import org.koin.android.ext.koin.androidContext

internal class PtvDirectionsDefinition : (Scope, ParametersHolder) -> ComponentHolder {
    override fun invoke(scope: Scope, params: ParametersHolder): ComponentHolder {
        return ComponentHolder(
            scope.androidContext(),
            scope.get<SettingsStore>(SettingsStore::class),
            scope.get<AppSettings2>(AppSettings2::class)
        )
    }

    companion object {
        /**
         * Holds no state, so one shared lambda is enough for the module.
         */
        internal val instance = PtvDirectionsDefinition()
    }
}
