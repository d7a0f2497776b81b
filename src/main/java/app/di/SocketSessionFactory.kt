/*
 * Builds a new LocationServiceImpl from the service's LocationObservers, feature and user managers
 * and context. Its lambda rereads the server flag "il_fb" each time it runs.
 */
package app.di

import app.location.LocationServiceImpl

class SocketSessionFactory(private val service: ServiceManagerImpl) : Function0<LocationServiceImpl> {
    override operator fun invoke(): LocationServiceImpl {
        return LocationServiceImpl(service.LocationObservers(), service.featureManager, service.userManager, service.context) {
            service.serverConfig.getBoolean("il_fb")
        }
    }
}
