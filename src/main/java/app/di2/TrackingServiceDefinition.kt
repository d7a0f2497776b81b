package app.di2

import app.location2.ShareLocationReceiver
import org.koin.android.ext.koin.b
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsStore

/**
 * Pairs the Android context with the settings store for the location receiver.
 */
internal class TrackingServiceDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ShareLocationReceiver(
            scope.b(),
            scope.b<SettingsStore>(SettingsStore::class)
        )
    }

    companion object {
        internal val instance = TrackingServiceDefinition()
    }
}
