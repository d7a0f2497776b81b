/*
 * Builds a VideoCallSession from three parts: a feature controller resolved with parameters from
 * MapboxInstanceProvider, a new ChannelControllerImpl, and the EventNames qualified as
 * EllaVelNotificationMessages.
 */
package app.di2

import app.call2.EventNames
import app.context.FeatureController
import app.videocall.VideoCallSession
import call.control.ChannelControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class EllaVelCoordinatorDefinition : (Scope, ParametersHolder) -> VideoCallSession {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoCallSession {
        // ChannelControllerImpl is constructed directly rather than resolved, so each session gets
        // its own. PtvNotificationsDefinition uses the same EventNames qualifier.
        return VideoCallSession(
            scope.get<FeatureController<*>>(FeatureController::class, null, MapboxInstanceProvider.instance),
            ChannelControllerImpl(),
            scope.get<EventNames>(EventNames::class, StringQualifier("EllaVelNotificationMessages"))
        )
    }
}
