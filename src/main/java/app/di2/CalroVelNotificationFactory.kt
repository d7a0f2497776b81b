/*
 * Builds a CallParticipantController from a channel controller, a call controller, a channel
 * creator and user actions, all resolved from the Koin scope passed in; the parameters are never
 * read.
 */
package app.di2

import app.call2.CallParticipantController
import call.control.CallController
import call.control.ChannelController
import call.control.ChannelCreator
import call.control.UserActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * This is a class rather than an object, so each place that registers it creates its own factory
 * instance, though that instance has no fields.
 */
class CalroVelNotificationFactory : Function2<Scope, ParametersHolder, CallParticipantController> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallParticipantController {
        // UserActions is looked up under the "CalroVelNotificationRepository" name; renaming that
        // qualifier breaks this resolution.
        return CallParticipantController(scope.get(ChannelController::class, null, null), scope.get(CallController::class, null, null), scope.get(ChannelCreator::class, null, null), scope.get(UserActions::class, named("CalroVelNotificationRepository"), null))
    }
}
