/*
 * Fetches GsmAudioMuteUseCase from Koin on each call: a KoinScopeComponent resolves it in its own
 * scope, any other component in the root scope, and Koin throws if nothing is defined.
 */
package app.di

import audio.mute.GsmAudioMuteUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinGsmAudioMuteUseCaseProvider(private val scope: KoinComponent) : Function0<GsmAudioMuteUseCase> {
    override operator fun invoke(): GsmAudioMuteUseCase {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(GsmAudioMuteUseCase::class, null, null)
    }
}
