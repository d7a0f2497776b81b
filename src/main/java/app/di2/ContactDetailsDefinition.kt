/*
 * Builds a BrideVelPresenter whose only dependency is the GsmAudioMuteUseCase from the scope. It
 * reads no caller parameters.
 */
package app.di2

import app.call3.BrideVelPresenter
import audio.mute.GsmAudioMuteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContactDetailsDefinition : (Scope, ParametersHolder) -> BrideVelPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): BrideVelPresenter {
        return BrideVelPresenter(scope.get<GsmAudioMuteUseCase>(GsmAudioMuteUseCase::class))
    }

    companion object {
        /**
         * Holds no state, so one shared instance is enough.
         */
        internal val instance = ContactDetailsDefinition()
    }
}
