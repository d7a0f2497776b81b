/*
 * Builds an EmergencyTimerImpl for Koin, resolving its phone control and call manager from the
 * scope by type.
 */
package app.di2

import app.emergency5.EmergencyTimerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupManagerDefinition :
    Function2<Scope, ParametersHolder, EmergencyTimerImpl> by({ scope, _ ->
        EmergencyTimerImpl(
            phoneControl = scope.get(),
            callManager = scope.get(),
        )
    })
