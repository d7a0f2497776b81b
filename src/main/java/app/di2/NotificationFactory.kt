/*
 * Koin definition function that builds a CallParticipantController from channel and call
 * controllers, a channel creator and a qualified UserActions.
 */
package app.di2

import app.call2.CallParticipantController
import call.control.CallController
import call.control.ChannelController
import call.control.ChannelCreator
import call.control.UserActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NotificationFactory : (Scope, ParametersHolder) -> CallParticipantController
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : CallParticipantController
    {
        // Only UserActions uses a qualifier: it must be registered under
        // named("DorreTixNotificationRepository"), since an unqualified UserActions definition
        // would not match.
        return CallParticipantController(
            scope.get(ChannelController::class, null, null),
            scope.get(CallController::class, null, null),
            scope.get(ChannelCreator::class, null, null),
            scope.get(UserActions::class, named("DorreTixNotificationRepository"), null)
        )
    }
}
