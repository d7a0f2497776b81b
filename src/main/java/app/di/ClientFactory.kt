/*
 * Builds a new ClientManager on each call from the service manager's settings and a fresh
 * DefaultSchedulers.
 */
package app.di

import clients.ClientManager
import app.diff2.DefaultSchedulers

class ClientFactory constructor(private val serviceManagerImpl: ServiceManagerImpl) :
  Function0<ClientManager> {
  override fun invoke(): ClientManager {
    return ClientManager(serviceManagerImpl.settings, DefaultSchedulers())
  }
}
