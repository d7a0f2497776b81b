/*
 * Builds a ReconnectLoop on each call from the owner's connection observers, settings and app
 * state, plus a new ConnectionComponentImpl and SessionFactoryImpl. Each of those two helpers is
 * made per call, so two loops never share them.
 */
package app.di

import app.connection.ConnectionComponentImpl
import connection.ReconnectLoop

class ManagerFactory(private val owner: ServiceManagerImpl) : () -> ReconnectLoop {
    override fun invoke(): ReconnectLoop =
        ReconnectLoop(
            owner.ConnectionObservers(),
            owner,
            owner.settings,
            owner.appState,
            ConnectionComponentImpl(owner.settings, owner),
            SessionFactoryImpl(owner.context, owner, owner.settings)
        )
}
