/*
 * Koin definition creating a new AnalyticsTracker on each call; scope and parameters are ignored.
 */
package app.di2

import analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsTrackerDefinition :
    Function2<Scope, ParametersHolder, AnalyticsTracker> by({ scope, _ ->
        AnalyticsTracker()
    })
