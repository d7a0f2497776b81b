/*
 * Resolves the GSM audio-mute use case from the given Koin component each time it is invoked.
 */
package app.calls

import audio.mute.GsmAudioMuteUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

private class ConnectionServiceLookup(private val koin: KoinComponent) : () -> GsmAudioMuteUseCase {
    override fun invoke(): GsmAudioMuteUseCase {
        return koin.get()
    }
}
