package app.util

import cq.Observable
import cq.ObservableSource
import app.disposables.CompositeDisposable

class SubjectLifecycle {
    val disposable = CompositeDisposable()
    var subject = br.c_2<Boolean>()

    inner class SubjectTransformer<T> : SameTypeTransformer<T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            return upstream
                .takeUntil(subject)
        }
    }
}
