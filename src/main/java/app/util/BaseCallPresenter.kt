package app.util

import cq.Observable
import cq.ObservableSource
import app.disposables.CompositeDisposable
import app.disposables.Disposable

open class BaseCallPresenter : LifecycleComponent {
    private val dispose = CompositeDisposable()
    var lifecycleSubject = br.a_2<Boolean>()

    open var disposer: Disposable
        get() = dispose
        set(value) {
            dispose.c(value)
        }

    override fun stop() {
        lifecycleSubject.onNext(true)
        lifecycleSubject.onComplete()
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
