package app

import app.di.AppComponentHolder
import app.di.ServiceHost

/**
 * The running service's component registry as the store database's migrations look it up (null
 * before the service is set up).
 */
object AppContext {
    val instance: ServiceHost?
        get() = AppComponentHolder.component
}
