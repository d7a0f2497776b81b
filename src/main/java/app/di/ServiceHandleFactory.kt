/*
 * Creates a new ServiceHandle on each call. It wraps a fresh AudioController built from the
 * service's context, settings and media session, a new CallObservers, and the service itself.
 */
package app.di

import app.audio2.AudioController
import app.audio2.ServiceHandle
import audio.mute.GsmAudioMuteUseCase

class ServiceHandleFactory(private val service: ServiceManagerImpl) : Function0<ServiceHandle> {
    override operator fun invoke(): ServiceHandle {
        return ServiceHandle(AudioController(service.context, service.settings, service, service.CallObservers(), service.mediaSession))
    }
}
