/*
 * Koin definition that builds a CallSignalerImpl from a dependency chosen by a named qualifier.
 */
package app.di2

import call.control.CallSignalerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val NotificationMessagesDefinition: Function2<Scope, ParametersHolder, CallSignalerImpl>
        = {
        scope: Scope, params: ParametersHolder ->
        CallSignalerImpl(
               scope.get(named("CalroVelNotificationMessages")),
        )
}
