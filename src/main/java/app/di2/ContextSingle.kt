/*
 * Koin definition that builds an AudioMuteRepository from the Android context and the scope's
 * SchedulerProvider. androidContext() throws if Koin was started without an Android context.
 */
package app.di2

import app.diff2.SchedulerProvider
import audio.mute.AudioMuteRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextSingle : (Scope, ParametersHolder) -> AudioMuteRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): AudioMuteRepository {
        return AudioMuteRepository(
            scope.androidContext(),
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
