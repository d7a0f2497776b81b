/*
 * Builds a CallSignalerImpl around the EventNames bound under the EllaVelNotificationMessages
 * qualifier. EllaVelCoordinatorDefinition hands the same qualified binding to VideoCallSession.
 */
package app.di2

import app.call2.EventNames
import call.control.CallSignalerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class PtvNotificationsDefinition : (Scope, ParametersHolder) -> CallSignalerImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): CallSignalerImpl {
        val eventNames = scope.get<EventNames>(EventNames::class, StringQualifier("EllaVelNotificationMessages"))
        return CallSignalerImpl(eventNames)
    }
}
