/*
 * Builds a ShareLocationReceiver from the Android context and the SettingsStore resolved from the
 * scope. androidContext() requires Koin to have been started with an Android context.
 */
package app.di2

import app.location2.ShareLocationReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore
import org.koin.android.ext.koin.androidContext

internal class TrackingServiceDefinition : (Scope, ParametersHolder) -> ShareLocationReceiver {
    override fun invoke(scope: Scope, params: ParametersHolder): ShareLocationReceiver {
        return ShareLocationReceiver(
            scope.androidContext(),
            scope.get<SettingsStore>(SettingsStore::class)
        )
    }

    companion object {
        internal val instance = TrackingServiceDefinition()
    }
}
