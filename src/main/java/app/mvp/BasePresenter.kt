package app.mvp

import app.context.FeatureHelper2
import app.context.NavScreen
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the shortcut tile presenters: keeps the helper of the feature the tile belongs to and the
 * subscriptions made for the bound view; dispose ends them all.
 */
abstract class BasePresenter<V, F : NavScreen>(featureClass: Class<F>) {

    protected val featureHolder = FeatureHelper2(featureClass)

    private val disposables = CompositeDisposable()

    abstract fun bindView(view: V)

    /** Whether the tile's delete action may run. */
    abstract fun isReady(): Boolean

    abstract fun isVisible(): Boolean

    /** Short press. */
    abstract fun stop()

    /** The tile's click (PinClickListener): the short press, [stop]. */
    fun onClick() = stop()

    /** Long press. */
    abstract fun detach()

    /** Whether the delete button may run [start] ([isReady]), as the tile's click asks it. */
    fun canStart(): Boolean = isReady()

    /** Delete. */
    abstract fun start()

    abstract fun release()

    abstract fun resume()

    /** Ends every tracked subscription and the feature helper's streams. */
    open fun dispose() {
        disposables.clear()
        featureHolder.pause()
    }

    /** Keeps this subscription until [dispose]. */
    protected fun Disposable.track() {
        disposables.add(this)
    }
}
