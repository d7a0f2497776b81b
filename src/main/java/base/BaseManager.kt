package base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the call managers: every subscription given to [setDisposer] (or assigned to
 * [disposer]) is kept until [dispose].
 */
abstract class BaseManager {
    private val disposables = CompositeDisposable()

    var disposer: Disposable
        get() = disposables
        @JvmName("addDisposer") set(value) {
            setDisposer(value)
        }

    fun setDisposer(value: Disposable) {
        disposables.add(value)
    }

    open fun dispose() {
        disposables.dispose()
    }
}
