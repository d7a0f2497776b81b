package map

import app.di.AppContext

/**
 * Resumes observer updates; paired with MapPresenterRunnable, which unregisters it.
 */
class MapRefreshHandler(owner: AudioRouter) : (Any?) -> Unit {

    private val owner: AudioRouter = owner

    override fun invoke(data: Any?) {
        AppContext.registerObserver(owner.observer)
    }
}
