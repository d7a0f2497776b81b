package app.di2

import app.call2.CallParticipantController
import call.control.ChannelController
import call.control.CallController
import call.control.ChannelCreator
import call.control.UserActions
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The user actions dependency is found under the "EllaVelNotificationRepository" name; the channel
 * controller, call controller and channel creator are found unqualified.
 */
internal object NotificationFactory2 : (Scope, ParametersHolder) -> CallParticipantController {
    override fun invoke(scope: Scope, params: ParametersHolder): CallParticipantController {
        return CallParticipantController(
            scope.get(ChannelController::class, null, null),
            scope.get(CallController::class, null, null),
            scope.get(ChannelCreator::class, null, null),
            scope.get<UserActions>(named("EllaVelNotificationRepository"), null)
        )
    }
}
