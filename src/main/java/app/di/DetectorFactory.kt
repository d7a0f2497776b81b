/*
 * Builds a new UserManagerImpl on each call from the service manager's user-list observers,
 * settings and app state, and passes the service manager itself last.
 */
package app.di

import app.provider.UserManagerImpl

class DetectorFactory constructor(private val serviceManagerImpl: ServiceManagerImpl) :
  Function0<UserManagerImpl> {
  override fun invoke(): UserManagerImpl {
    return UserManagerImpl(
        serviceManagerImpl.UserListObservers(),
        serviceManagerImpl.settings,
        serviceManagerImpl.appState,
        serviceManagerImpl
    )
  }
}
