/*
 * Koin definition returning a new HeartbeatTracker per call, ignoring scope and parameters.
 */
package app.di2

import chat2.HeartbeatTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HeartbeatTrackerDefinition :
    Function2<Scope, ParametersHolder, HeartbeatTracker> by({ scope, _ ->
        HeartbeatTracker()
    })
