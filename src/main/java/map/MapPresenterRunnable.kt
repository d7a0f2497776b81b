package map

import app.di.AppComponentHolder
import io.reactivex.functions.Action

/**
 * An Rx Action that, when run, unregisters the owner's observer from AppComponentHolder, undoing
 * what MapRefreshHandler registers.
 */
class MapPresenterRunnable(owner: AudioRouter) : Action {

    private val owner: AudioRouter = owner

    override fun run() {
        AppComponentHolder.unregisterObserver(owner.observer)
    }
}
