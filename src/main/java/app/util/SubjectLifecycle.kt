/*
 * SubjectTransformer ends a stream when subject emits; since subject is a PublishSubject, a stream
 * bound after that emission is not ended by it.
 */
package app.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class SubjectLifecycle {
    val disposable = CompositeDisposable()
    var subject = PublishSubject.create<Boolean>()

    inner class SubjectTransformer<T> : SameTypeTransformer<T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            return upstream
                .takeUntil(subject)
        }
    }
}
