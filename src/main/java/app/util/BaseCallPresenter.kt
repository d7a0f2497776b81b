/*
 * Ties Rx work to a presenter's life: subscriptions handed to setDisposer are disposed by stop(),
 * and streams composed with bindToLifecycle end when stop() emits on lifecycleSubject.
 */
package app.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

open class BaseCallPresenter : LifecycleComponent {
    private val dispose = CompositeDisposable()
    var lifecycleSubject = BehaviorSubject.create<Boolean>()

    /** The subscriptions kept through [setDisposer]; a screen's presenter disposes them when it finishes. */
    val disposer: CompositeDisposable
        get() = dispose

    /** Keeps [value] until stop() disposes it. */
    open fun setDisposer(value: Disposable) {
        dispose.add(value)
    }

    override fun stop() {
        // This emission ends every stream currently bound through LifecycleTransformer.
        lifecycleSubject.onNext(true)
        lifecycleSubject.onComplete()
        // A disposed CompositeDisposable also disposes anything added later, so setDisposer after
        // stop() cancels that subscription at once.
        dispose.dispose()
    }

    open fun <T> bindToLifecycle(): SameTypeTransformer<T> {
        return LifecycleTransformer()
    }

    inner class LifecycleTransformer<T> : SameTypeTransformer<T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            return upstream
                .takeUntil(lifecycleSubject)
        }
    }

    override fun init() {}
}
