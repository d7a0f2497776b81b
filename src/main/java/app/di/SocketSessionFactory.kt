package app.di

import app.location.LocationServiceImpl

class SocketSessionFactory(private val service: ServiceManagerImpl) : Function0<LocationServiceImpl> {
    override operator fun invoke(): LocationServiceImpl {
        // The last argument reads the server config entry each time it is called, not once here.
        return LocationServiceImpl(service.AudioRouter(), service.joManager, service.voManager, service.context) {
            service.serverConfig.get("il_fb")
        }
    }
}
