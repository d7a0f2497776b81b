/*
 * Koin definition that creates a GsmAudioMuteUseCase. Its only dependency is the
 * SchedulerProvider, resolved unqualified from the scope, and the params go unused.
 */
package app.di2

import app.diff2.SchedulerProvider
import audio.mute.GsmAudioMuteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepositorySingle : (Scope, ParametersHolder) -> GsmAudioMuteUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GsmAudioMuteUseCase {
        return GsmAudioMuteUseCase(
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
