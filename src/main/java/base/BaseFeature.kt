package base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Base of a feature that keeps its subscriptions: each one assigned to [disposer] is kept, and
 * disposing what [disposer] reads ends all of them, after which new ones can be assigned again.
 */
abstract class BaseFeature {
    private val disposables = CompositeDisposable()

    var disposer: Disposable
        get() = Disposables.fromAction { disposables.clear() }
        set(value) {
            disposables.add(value)
        }
}
