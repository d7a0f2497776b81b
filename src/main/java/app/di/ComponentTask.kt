/*
 * Holds two Callable tasks as enum constants: sentryFlushInstance returns the value of a call into
 * the io.sentry Android package, and disconnectInstance disconnects the holder's component and
 * then clears its session, requiring that component to be set.
 */
package app.di

import app.analytics.AutoTagLogger
import java.util.concurrent.Callable

internal enum class ComponentTask : Callable<Any?> {
    sentryFlushInstance {
        override fun call(): Any? {
            return io.sentry.android.core.internal.util.e_2.b.a()
        }
    },
    disconnectInstance {
        override fun call(): Any? {
            AutoTagLogger.debug { "disconnectCall" }

            val serviceManager = AppComponentHolder.component!!
            AutoTagLogger.debug { "disconnectService" }

            serviceManager.connectionManager().disconnect()
            serviceManager.connectionManager().clearSession()
            return Unit
        }
    };
}
