package app.sensorcheck2

import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * Source that never calls the observer; subscribers get no items and no completion.
 */
class EmptyObserverSource(val kind: Int) : ObservableSource<Nothing> {
    override fun subscribe(observer: Observer<in Nothing>?) {
        // Intentionally emits nothing
    }

    companion object {
        @JvmField
        val EMPTY = EmptyObserverSource(0)

        @JvmField
        val SILENT = EmptyObserverSource(1)

        /** The source the yellow-alarm button streams fall back to after an error. */
        @JvmField
        val instance = EMPTY
    }
}
