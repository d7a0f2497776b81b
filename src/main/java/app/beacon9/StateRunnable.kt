/*
 * Holds five jobs chosen by switchId: 0 finishes a BeldaRixViewModel3 action, 1 reports a
 * LocationPermissionError to an IndoorPositionsRepoImpl, 2 starts position updates on a
 * PositionManager, 3 clears a UserProfilePresenter2 updating flag, and any other id unmutes a
 * MuteController. The target must be the type its id expects, or the cast throws.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import app.indoor.LocationPermissionError
import app.indoor.Resource
import app.positioning.IndoorPositionsRepoImpl
import app.position.ApiDataMapper
import app.position.ErrorHandler
import app.position.InitEventUpdatesTag
import app.position.PositionConsumer
import app.position.PositionManager
import app.position.SubscriptionStarter
import app.userprofile2.UserProfilePresenter2
import audio.mute.MuteController
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.plusAssign

// Completion action whose work is picked by the switch id.
class StateRunnable(
    private val target: Any?,
    private val switchId: Int,
) : Action {

    override fun run() {
        when (switchId) {
            0 -> {
                (target as BeldaRixViewModel3).finishAction()
            }
            1 -> {
                (target as IndoorPositionsRepoImpl)
                    .processOwnPositionUpdate(Resource(false, error = LocationPermissionError()))
            }
            2 -> {
                val manager = target as PositionManager
                AutoTagLogger.debug(InitEventUpdatesTag)
                // Takes only the first emission of the API's positions and maps it to own
                // positions through switchMap. It subscribes on the subscribe scheduler and
                // delivers on the observe scheduler. The subscription is added to the manager's
                // disposables, so it ends when those are disposed.
                manager.disposables += manager.api.positions()
                    .take(1)
                    .switchMap(ApiDataMapper::toOwnPositions)
                    .doOnSubscribe(SubscriptionStarter(manager))
                    .subscribeOn(manager.schedulers.subscribeScheduler())
                    .observeOn(manager.schedulers.observeScheduler())
                    .subscribe(PositionConsumer(manager), ErrorHandler)
            }
            3 -> {
                (target as UserProfilePresenter2).isUpdating = false
            }
            else -> {
                val muteController = target as MuteController
                MuteController.unmute(muteController)
            }
        }
    }
}
