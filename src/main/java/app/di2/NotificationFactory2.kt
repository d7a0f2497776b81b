package app.di2

import app.call2.CallParticipantController
import app.qualifiers.QualifierFactory
import call.control.ChannelController
import call.control.CallController
import call.control.ChannelCreator
import call.control.UserActions
import ps.ParametersHolder
import ss.Scope

/**
 * The user actions dependency is found under the "EllaVelNotificationRepository" name; the channel
 * controller, call controller and channel creator are found unqualified.
 */
internal object NotificationFactory2 : (Scope, ParametersHolder) -> CallParticipantController {
    override fun invoke(scope: Scope, params: ParametersHolder): CallParticipantController {
        return CallParticipantController(
            scope.b(ChannelController::class, null, null),
            scope.b(CallController::class, null, null),
            scope.b(ChannelCreator::class, null, null),
            scope.b<UserActions>(QualifierFactory.named("EllaVelNotificationRepository"), null)
        )
    }
}
