/*
 * Builds a new ServerConfigManagerImpl on each call and gives it the service manager's parameter
 * observers.
 */
package app.di

import com.norvivex.flex.service.managers.server_config.ServerConfigManagerImpl

class ServerConfigFactory constructor(private val serviceManagerImpl: ServiceManagerImpl) :
  Function0<ServerConfigManagerImpl> {
  override fun invoke(): ServerConfigManagerImpl {
    return ServerConfigManagerImpl(serviceManagerImpl.ParamObservers())
  }
}
