package app.feature.resetpassword

import app.di.AppComponentHolder
import app.di.ServiceHost
import app.util.TrafficRecorder

/**
 * The app-wide lookups the traffic screen reads: the traffic counter and the running service's
 * component registry (null before the service is set up).
 */
object AppContext {
    val repository: TrafficRecorder
        get() = AppComponentHolder.repository

    val registry: ServiceHost?
        get() = AppComponentHolder.component
}
