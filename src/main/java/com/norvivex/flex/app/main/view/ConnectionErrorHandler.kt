/*
 * Error callback for a connection attempt: it reports the throwable, then routes the screen by the
 * connection's current state.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler
import connection.ConnectionInfo

class ConnectionErrorHandler(private val screen: ConnectionViewModel, private val connection: ConnectionInfo) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        val lastThrowable = SilentCrashHandler.lastThrowable
        // The error is passed on before routing, so it is recorded even if routing throws.
        SilentCrashHandler(error)
        screen.routeByState(connection)
    }
}
