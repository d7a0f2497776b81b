package app.di2

import dormetia.DormeTiaManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds DormeTiaManager from scheduler, channel repository and channel filter in the
 * scope.
 */
object CallRoutingDefinition :
    Function2<Scope, ParametersHolder, DormeTiaManager> by({ scope, _ ->
        DormeTiaManager(
            userRepository = scope.get(),
            listeningRepository = scope.get(),
            listeningUpdater = scope.get(),
        )
    })
