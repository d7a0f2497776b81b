/*
 * Builds a FileTransferService2 from the service manager's emergency gateway and its auth manager.
 * The auth manager must be an HttpAdapter, or the cast throws.
 */
package app.di

import app.http.HttpAdapter
import app.transfer.FileTransferService2

class StoreFactory constructor(private val serviceManagerImpl: ServiceManagerImpl) :
  Function0<FileTransferService2> {
  override fun invoke(): FileTransferService2 {
    return FileTransferService2(
      ServiceManagerImpl.getEmergencyGateway(serviceManagerImpl),
      serviceManagerImpl.authManager as HttpAdapter
    )
  }
}
