package map

import app.di.AppComponentHolder

/**
 * Registers the owner's observer with AppComponentHolder on every call, ignoring the passed value;
 * MapPresenterRunnable removes it again.
 */
class MapRefreshHandler(owner: AudioRouter) : (Any?) -> Unit {

    private val owner: AudioRouter = owner

    override fun invoke(data: Any?) {
        AppComponentHolder.registerObserver(owner.observer)
    }
}
