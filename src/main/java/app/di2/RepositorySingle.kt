package app.di2

import app.diff2.SchedulerProvider
import audio.mute.GsmAudioMuteUseCase
import ps.ParametersHolder
import ss.Scope

/**
 * Builds the GSM audio mute use case from the scheduler provider; parameters are ignored.
 */
internal object RepositorySingle : (Scope, ParametersHolder) -> GsmAudioMuteUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GsmAudioMuteUseCase {
        return GsmAudioMuteUseCase(
            scope.b(SchedulerProvider::class, null, null)
        )
    }
}
